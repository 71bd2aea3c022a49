/*
 * Receives clicks on a SwitchView, whose state then changes only through setOpened.
 */
package com.norlaro.maintain.widget;

import android.view.View;

/**
 * 开关被点击时调用：关着时调用toggleToOn，开着时调用toggleToOff，由监听决定是否setOpened
 */
public interface SwitchToggleListener {
	void toggleToOn(View view);

	void toggleToOff(View view);
}
