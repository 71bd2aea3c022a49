package com.norlaro.maintain.update;

public class StringUtils {

	/** null或空字符串 **/
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
