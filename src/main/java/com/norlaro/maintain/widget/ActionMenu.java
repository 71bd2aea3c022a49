/*
 * The same menu as ActionPopup; this subclass adds no behaviour of its own.
 */
package com.norlaro.maintain.widget;

import android.content.Context;

/**
 * 消息长按菜单：转发、删除、撤回，文本消息另可复制
 */
public class ActionMenu extends ActionPopup {

	public ActionMenu(Context context) {
		super(context);
	}
}
