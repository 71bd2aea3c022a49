/*
 * Confirms a popup-initiated delete: it fetches the message at the captured position, removes it
 * from the adapter's conversation by id, requests a refresh at count minus one, then dismisses
 * popup and dialog.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ActionPopup;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.easemob.chat.EMMessage;

//消息删除-确认
class MessageDeleteConfirmClick implements View.OnClickListener {
    final MessageDeleteClick parent;
    private final int position;
    private final ActionPopup popup;
    private final ConfirmDialog dialog;

    MessageDeleteConfirmClick(MessageDeleteClick messageDeleteClick, int position, ActionPopup popup, ConfirmDialog dialog) {
        this.parent = messageDeleteClick;
        this.position = position;
        this.popup = popup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Position is fixed at long-press time, so this reads whatever the adapter returns for
        // that index when the button is pressed.
        EMMessage message = this.parent.adapter.adapter.getMessageAt(position);
        this.parent.adapter.adapter.conversation.removeMessage(message.getMsgId());
        this.parent.adapter.adapter.refreshAt((this.parent.adapter.adapter.getCount() - 1));
        this.popup.dismiss();
        this.dialog.dismiss();
    }
}
