/*
 * Confirms clearing the chat history: a tap broadcasts the "clear_all_messages" action from the
 * chat settings activity to whichever receiver handles it, then closes the dialog.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

class ClearMessagesClickListener implements View.OnClickListener {
	
	private final ConfirmDialog dialog;
	final ChatSettingActivity activity;
	
	ClearMessagesClickListener(ChatSettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// 广播通知清空消息记录
		Intent clearAll = new Intent("clear_all_messages");
		activity.sendBroadcast(clearAll);
		dialog.dismiss();
	}
}
