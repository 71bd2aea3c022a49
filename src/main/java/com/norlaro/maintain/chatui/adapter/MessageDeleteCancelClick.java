/*
 * Cancel button handler for the delete confirmation opened from an ActionPopup; it only dismisses
 * the dialog, so the message stays in the conversation.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

//消息删除-取消
class MessageDeleteCancelClick implements View.OnClickListener {
    final MessageDeleteClick parent;
    private final ConfirmDialog dialog;

    MessageDeleteCancelClick(MessageDeleteClick messageDeleteClick, ConfirmDialog dialog) {
        this.parent = messageDeleteClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
