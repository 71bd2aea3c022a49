/*
 * Cancel handler for the delete confirmation opened from a message's ActionPopup; it dismisses the
 * dialog and leaves the conversation unchanged.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

//消息删除-取消
class TextMessageDeleteCancelClick implements View.OnClickListener {
    final TextMessageDeleteClick parent;
    private final ConfirmDialog dialog;

    TextMessageDeleteCancelClick(TextMessageDeleteClick textMessageDeleteClick, ConfirmDialog dialog) {
        this.parent = textMessageDeleteClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
