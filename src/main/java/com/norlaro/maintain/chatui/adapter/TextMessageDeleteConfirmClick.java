/*
 * Confirms a delete from a message's ActionPopup: the message at the captured position is removed
 * from the adapter's conversation by its id, the adapter refreshes at getCount() minus one, and
 * popup and dialog close.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ActionPopup;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.easemob.chat.EMMessage;

//消息删除-确认
class TextMessageDeleteConfirmClick implements View.OnClickListener {
    final TextMessageDeleteClick parent;
    private final int position;
    private final ActionPopup popup;
    private final ConfirmDialog dialog;

    TextMessageDeleteConfirmClick(TextMessageDeleteClick textMessageDeleteClick, int i, ActionPopup popup, ConfirmDialog dialog) {
        this.parent = textMessageDeleteClick;
        this.position = i;
        this.popup = popup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The index was captured at long-press time and is looked up again only now, on confirm.
        EMMessage message = this.parent.parent.adapter.getMessageAt(this.position);
        this.parent.parent.adapter.conversation.removeMessage(message.getMsgId());
        this.parent.parent.adapter.refreshAt((this.parent.parent.adapter.getCount() - 1));
        this.popup.dismiss();
        this.dialog.dismiss();
    }
}
