/*
 * Deletes a message once the user confirms. It reaches the adapter through
 * DeleteMessageClickListener and MessageLongClickListener, removes the message at the stored
 * position from the conversation by id, refreshes the list and closes both dialogs.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;
import com.norlaro.maintain.widget.MessagePopup;
import com.easemob.chat.EMMessage;

// 点击删除确认的监听
class ConfirmDeleteClickListener implements View.OnClickListener {
	
	private final int position;
	private final MessagePopup dialog;
	private final ConfirmDialog confirmDialog;
	final DeleteMessageClickListener parent;
	
	ConfirmDeleteClickListener(DeleteMessageClickListener parent, int position, MessagePopup dialog, ConfirmDialog confirmDialog) {
		this.parent = parent;
		this.position = position;
		this.dialog = dialog;
		this.confirmDialog = confirmDialog;
	}
	
	@Override
	public void onClick(View v) {
		// The position was fixed at long-press time, so this looks up whatever message the adapter
		// holds at that index now.
		EMMessage message = parent.parent.adapter.getMessageAt(position);
		// 从会话中移除该消息
		parent.parent.adapter.conversation.removeMessage(message.getMsgId());
		parent.parent.adapter.refreshAt(parent.parent.adapter.getCount() - 1);
		dialog.dismiss();
		confirmDialog.dismiss();
	}
}
