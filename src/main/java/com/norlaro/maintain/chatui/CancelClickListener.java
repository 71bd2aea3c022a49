/*
 * Closes the confirmation dialog it was built with when its cancel button is tapped, and changes
 * nothing else on the chat settings screen.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

// 点击对话框取消的事件监听
class CancelClickListener implements View.OnClickListener {
	
	private final ConfirmDialog dialog;
	final ChatSettingActivity activity;
	
	CancelClickListener(ChatSettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
