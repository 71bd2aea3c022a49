/*
 * Short aliases that pass straight to MessageUtils, so both classes show the same toasts.
 */
package com.norlaro.maintain.update;

/**
 * 短提示，与{@link MessageUtils#showToast(String)}相同
 */
public class ToastUtils {

	public static void show(int resId) {
		MessageUtils.showToast(resId);
	}

	public static void show(String text) {
		MessageUtils.showToast(text);
	}
}
