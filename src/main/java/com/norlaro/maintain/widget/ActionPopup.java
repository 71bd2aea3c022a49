/*
 * A dialog without a title whose options are set up only when a listener is attached through
 * setItem. The copy option has an extra gate, which enableCopy opens.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.norlaro.maintain.R;

/**
 * 消息长按菜单：转发、删除，另可有复制（enableCopy后）和撤回。只显示设置了监听的选项。
 * ActionMenu、MessagePopup和MessageMenuPopup都使用这一实现
 */
public class ActionPopup extends Dialog {
	private boolean copyEnabled;

	public ActionPopup(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message_menu);
	}

	private void setItem(int id, View.OnClickListener listener) {
		// An option is made visible only here, so an option left without a listener keeps whatever
		// visibility the layout gives it.
		View item = findViewById(id);
		item.setOnClickListener(listener);
		item.setVisibility(View.VISIBLE);
	}

	public void setOnForwardClickListener(View.OnClickListener listener) {
		setItem(R.id.menu_forward, listener);
	}

	public void setOnDeleteClickListener(View.OnClickListener listener) {
		setItem(R.id.menu_delete, listener);
	}

	public void setOnRecallClickListener(View.OnClickListener listener) {
		setItem(R.id.menu_recall, listener);
	}

	/** 允许复制（文本消息） **/
	public void enableCopy() {
		copyEnabled = true;
	}

	public void setOnCopyClickListener(View.OnClickListener listener) {
		// enableCopy must be called first; a copy listener set before it is dropped and the option
		// is not set up.
		if (copyEnabled)
			setItem(R.id.menu_copy, listener);
	}
}
