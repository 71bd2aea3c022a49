/*
 * Formats and parses dates with a Chinese-locale SimpleDateFormat built anew on each call, so no
 * formatter is shared between threads.
 */
package com.norlaro.maintain.update;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** 按pattern解析时间文本；无法解析时返回null **/
	public static Date parse(String text, String pattern) {
		try {
			// Parsing starts at the beginning of text, and characters left after a match are
			// ignored.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** 毫秒时间显示为"yyyy-MM-dd HH:mm" **/
	public static String formatTime(long millis) {
		return format(new Date(millis), "yyyy-MM-dd HH:mm");
	}
}
