/*
 * Emptiness checks, in which text made only of spaces counts as not empty; the TextView form needs
 * a non-null view.
 */
package com.norlaro.maintain.update;

import android.widget.TextView;

public class StringUtils {

	/** null或空字符串 **/
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** 控件中没有文字 **/
	public static boolean isEmpty(TextView view) {
		return view.getText().length() == 0;
	}

	public static boolean isNotEmpty(TextView view) {
		return !isEmpty(view);
	}
}
