/*
 * Tells whether the running system is at least Honeycomb, or at least Jelly Bean.
 */
package com.norlaro.maintain.chatui.util;

import android.os.Build;

public class VersionUtils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
}
