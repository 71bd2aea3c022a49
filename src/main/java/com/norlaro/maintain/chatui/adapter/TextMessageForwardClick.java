/*
 * Handles Forward in a message's ActionPopup: it opens ChooseChatActy carrying the id of the
 * message at the captured position as forward_msg_id, then dismisses the popup.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.chatui.ChooseChatActy;
import com.norlaro.maintain.widget.ActionPopup;

//消息转发
class TextMessageForwardClick implements View.OnClickListener {
    private final ActionPopup popup;
    private final int position;
    final TextMessageLongClick parent;

    TextMessageForwardClick(TextMessageLongClick textMessageLongClick, int i, ActionPopup popup) {
        this.parent = textMessageLongClick;
        this.position = i;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.parent.adapter.context, ChooseChatActy.class);
        intent.putExtra("forward_msg_id", this.parent.adapter.getMessageAt(this.position).getMsgId());
        // The Intent is built from the adapter's context but launched through its activity.
        this.parent.adapter.activity.startActivity(intent);
        this.popup.dismiss();
    }
}
