/*
 * Pixel conversion and date formatting. Unlike DateUtils, formatDate uses the device's default
 * locale.
 */
package com.norlaro.maintain.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

	/** dp换算为像素，四舍五入 **/
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds the result: 3dp at density 1.5 is 4.5, and adding
		// 0.5 gives 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 毫秒时间按格式显示 **/
	public static String formatMillis(long millis, String pattern) {
		return formatDate(new Date(millis), pattern);
	}
}
