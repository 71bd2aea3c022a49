/*
 * An ActionPopup used as it is, adding nothing of its own.
 */
package com.norlaro.maintain.widget;

import android.content.Context;

/**
 * 消息长按菜单：转发和删除
 */
public class MessagePopup extends ActionPopup {

	public MessagePopup(Context context) {
		super(context);
	}
}
