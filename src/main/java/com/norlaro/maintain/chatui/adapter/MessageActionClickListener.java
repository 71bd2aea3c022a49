/*
 * Third button of the long-press message menu. It recalls the message at the stored position
 * through ChatMessageUtils.recallMessage, passing the row's view holder and a RecallCallback bound
 * to this listener, then closes the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.update.ChatMessageUtils;
import com.norlaro.maintain.widget.MessageMenuPopup;
import com.easemob.chat.EMMessage;

class MessageActionClickListener implements View.OnClickListener {
	
	private final MessageViewHolder holder;
	private final int position;
	private final MessageMenuPopup dialog;
	final MessageMenuLongClickListener parent;
	
	MessageActionClickListener(MessageMenuLongClickListener parent, int position, MessageViewHolder holder, MessageMenuPopup dialog) {
		this.parent = parent;
		this.position = position;
		this.holder = holder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		EMMessage message = parent.adapter.getMessageAt(position);
		ChatMessageUtils.recallMessage(parent.adapter.context, message, holder, new RecallCallback(this));
		// The menu is dismissed as soon as recallMessage returns.
		dialog.dismiss();
	}
}
