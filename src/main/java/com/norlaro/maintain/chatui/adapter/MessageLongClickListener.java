/*
 * A long press on a message row opens a MessagePopup whose forward and delete buttons get
 * listeners bound to this row's position. Returning true consumes the press.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.MessagePopup;

class MessageLongClickListener implements View.OnLongClickListener {
	
	private final int position;
	final ChatMessageAdapter adapter;
	
	MessageLongClickListener(ChatMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		MessagePopup dialog = new MessagePopup(adapter.context);
		dialog.setOnForwardClickListener(new ForwardMessageClickListener(this, position, dialog));
		dialog.setOnDeleteClickListener(new DeleteMessageClickListener(this, dialog, position));
		dialog.show();
		return true;
	}
}
