/*
 * Deletes a message once the user confirms from the long-press menu. It reaches the adapter
 * through DeleteMessageMenuClickListener and MessageMenuLongClickListener, removes the message at
 * the stored position by id, refreshes the list and closes the menu and the dialog.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;
import com.norlaro.maintain.widget.MessageMenuPopup;
import com.easemob.chat.EMMessage;

// 点击删除确认的监听
class ConfirmDeleteMenuClickListener implements View.OnClickListener {
	
	private final int position;
	private final MessageMenuPopup menuDialog;
	private final ConfirmDialog confirmDialog;
	final DeleteMessageMenuClickListener parent;
	
	ConfirmDeleteMenuClickListener(DeleteMessageMenuClickListener parent, int position, MessageMenuPopup menuDialog, ConfirmDialog confirmDialog) {
		this.parent = parent;
		this.position = position;
		this.menuDialog = menuDialog;
		this.confirmDialog = confirmDialog;
	}
	
	@Override
	public void onClick(View v) {
		// The position was fixed when the menu opened, so this uses whatever message the adapter
		// holds at that index now.
		EMMessage message = parent.parent.adapter.getMessageAt(position);
		// 从会话中移除该消息
		parent.parent.adapter.conversation.removeMessage(message.getMsgId());
		parent.parent.adapter.refreshAt(parent.parent.adapter.getCount() - 1);
		menuDialog.dismiss();
		confirmDialog.dismiss();
	}
}
