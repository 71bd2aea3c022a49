/*
 * Parses JSON text into an object of the given class, using a new Gson each time.
 */
package com.norlaro.maintain.update;

import com.google.gson.Gson;

public class JsonUtils {

	/** 把JSON文本解析成clazz的对象；文本为空时返回null **/
	public static Object parseObject(String text, Class<?> clazz) {
		return new Gson().fromJson(text, clazz);
	}
}
