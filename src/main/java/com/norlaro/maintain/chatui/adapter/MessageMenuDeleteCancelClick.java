/*
 * Cancel handler for the delete confirmation opened from the message long-press ActionMenu; it
 * only closes the dialog and removes nothing.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

//消息删除-取消
class MessageMenuDeleteCancelClick implements View.OnClickListener {
    final MessageMenuDeleteClick parent;
    private final ConfirmDialog dialog;

    MessageMenuDeleteCancelClick(MessageMenuDeleteClick messageMenuDeleteClick, ConfirmDialog dialog) {
        this.parent = messageMenuDeleteClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
