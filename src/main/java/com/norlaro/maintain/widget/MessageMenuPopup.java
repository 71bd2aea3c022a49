/*
 * An ActionPopup whose action listener is passed straight to ActionPopup's recall click listener.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.view.View;

/**
 * 消息长按菜单：转发、删除和撤回（action）
 */
public class MessageMenuPopup extends ActionPopup {

	public MessageMenuPopup(Context context) {
		super(context);
	}

	public void setOnActionClickListener(View.OnClickListener listener) {
		setOnRecallClickListener(listener);
	}
}
