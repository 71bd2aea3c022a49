/*
 * Both overloads show a short toast through the application instance, so they work without an
 * activity at hand.
 */
package com.norlaro.maintain.update;

import android.widget.Toast;

import com.norlaro.maintain.MaintainApplication;

/**
 * 在应用上下文中显示短提示
 */
public class MessageUtils {

	public static void showToast(int resId) {
		Toast.makeText(MaintainApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String text) {
		Toast.makeText(MaintainApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
	}
}
