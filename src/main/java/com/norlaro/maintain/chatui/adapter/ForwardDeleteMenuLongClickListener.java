/*
 * A long press opens a MessagePopup for the message at the stored position, wiring forward to
 * ForwardMessageFromMenuClickListener and delete to MessageDeleteClick. Returning true consumes
 * the long press, so no click follows.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.MessagePopup;

class ForwardDeleteMenuLongClickListener implements View.OnLongClickListener {
	
	private final int position;
	final ChatMessageAdapter adapter;
	
	ForwardDeleteMenuLongClickListener(ChatMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		MessagePopup dialog = new MessagePopup(adapter.context);
		dialog.setOnForwardClickListener(new ForwardMessageFromMenuClickListener(this, position, dialog));
		dialog.setOnDeleteClickListener(new MessageDeleteClick(this, dialog, position));
		dialog.show();
		return true;
	}
}
