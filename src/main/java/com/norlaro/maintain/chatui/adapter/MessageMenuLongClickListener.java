/*
 * A long press opens a MessageMenuPopup with forward, delete and a third action. Only
 * MessageActionClickListener also gets this row's view holder. All three listeners share the same
 * menu instance so each can close it, and returning true consumes the press.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.MessageMenuPopup;

class MessageMenuLongClickListener implements View.OnLongClickListener {
	
	private final MessageViewHolder holder;
	private final int position;
	final ChatMessageAdapter adapter;
	
	MessageMenuLongClickListener(ChatMessageAdapter adapter, int position, MessageViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		MessageMenuPopup menu = new MessageMenuPopup(adapter.context);
		menu.setOnForwardClickListener(new ForwardMessageMenuClickListener(this, position, menu));
		menu.setOnDeleteClickListener(new DeleteMessageMenuClickListener(this, menu, position));
		menu.setOnActionClickListener(new MessageActionClickListener(this, position, holder, menu));
		menu.show();
		return true;
	}
}
