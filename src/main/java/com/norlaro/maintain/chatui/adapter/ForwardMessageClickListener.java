/*
 * Forward button of the long-press popup: it opens ChooseChatActy with the id of the message at
 * the stored position under the extra "forward_msg_id", then closes the popup.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.ChooseChatActy;
import com.norlaro.maintain.widget.MessagePopup;

// 转发消息的监听
class ForwardMessageClickListener implements View.OnClickListener {
	
	private final int position;
	private final MessagePopup dialog;
	final MessageLongClickListener parent;
	
	ForwardMessageClickListener(MessageLongClickListener parent, int position, MessagePopup dialog) {
		this.parent = parent;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.adapter.context, ChooseChatActy.class);
		intent.putExtra("forward_msg_id", parent.adapter.getMessageAt(position).getMsgId());
		parent.adapter.activity.startActivity(intent);
		// The popup is dismissed right after startActivity, so it is gone when the user comes back
		// from picking a chat.
		dialog.dismiss();
	}
}
