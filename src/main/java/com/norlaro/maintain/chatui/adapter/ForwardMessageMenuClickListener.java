/*
 * Forward button of the MessageMenuPopup built by MessageMenuLongClickListener. It opens
 * ChooseChatActy with the id of the message at the stored position under "forward_msg_id", then
 * closes the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.ChooseChatActy;
import com.norlaro.maintain.widget.MessageMenuPopup;

// 转发消息的监听
class ForwardMessageMenuClickListener implements View.OnClickListener {
	
	private final int position;
	private final MessageMenuPopup dialog;
	final MessageMenuLongClickListener parent;
	
	ForwardMessageMenuClickListener(MessageMenuLongClickListener parent, int position, MessageMenuPopup dialog) {
		this.parent = parent;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.adapter.context, ChooseChatActy.class);
		intent.putExtra("forward_msg_id", parent.adapter.getMessageAt(position).getMsgId());
		parent.adapter.activity.startActivity(intent);
		// The menu is dismissed right after startActivity, so it is gone on return.
		dialog.dismiss();
	}
}
