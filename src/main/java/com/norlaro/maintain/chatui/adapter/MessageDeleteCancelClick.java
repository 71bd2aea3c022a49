package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

//消息删除-取消
class MessageDeleteCancelClick implements View.OnClickListener {
    final MessageDeleteClick parent;
    private final ConfirmDialog dialog;

    MessageDeleteCancelClick(MessageDeleteClick forwardDeleteMenuLongClickListener2, ConfirmDialog title) {
        this.parent = forwardDeleteMenuLongClickListener2;
        this.dialog = title;
    }

    @Override
    public void onClick(View view) {
        // Cancel only closes the dialog, because the popup was already dismissed when the dialog
        // opened.
        this.dialog.dismiss();
    }
}
