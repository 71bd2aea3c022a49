/*
 * Handles Delete in a message's ActionPopup by showing a ConfirmDialog attached to the adapter's
 * activity. Confirm is wired to a handler holding the position, popup and dialog, and cancel to
 * one holding only the dialog.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.ActionPopup;
import com.norlaro.maintain.widget.ConfirmDialog;

//消息删除
class TextMessageDeleteClick implements View.OnClickListener {
    final TextMessageLongClick parent;
    private final ActionPopup popup;
    private final int position;

    TextMessageDeleteClick(TextMessageLongClick textMessageLongClick, ActionPopup popup, int i) {
        this.parent = textMessageLongClick;
        this.popup = popup;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this.parent.adapter.activity);
        dialog.setTitleText(R.string.hint);
        dialog.setMessageText("确认删除?");
        dialog.setHintText("删除后将不会出现在你的消息记录中");
        dialog.setPositiveButton(R.string.register_confirm, new TextMessageDeleteConfirmClick(this, position, popup, dialog));
        dialog.setNegativeButton(R.string.cancle, new TextMessageDeleteCancelClick(this, dialog));
        dialog.show();
        // The popup is dismissed once the dialog shows; the confirm handler calls dismiss on it
        // again after deleting.
        this.popup.dismiss();
    }
}
