/*
 * Handles Delete in an ActionPopup raised through ForwardDeleteMenuLongClickListener by showing a
 * ConfirmDialog. Its confirm handler gets the position, popup and dialog, and its cancel handler
 * gets only the dialog.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.ActionPopup;
import com.norlaro.maintain.widget.ConfirmDialog;

//消息删除
class MessageDeleteClick implements View.OnClickListener {
    private final ActionPopup popup;
    private final int position;
    final ForwardDeleteMenuLongClickListener adapter;

    MessageDeleteClick(ForwardDeleteMenuLongClickListener menu, ActionPopup popup, int position) {
        this.adapter = menu;
        this.popup = popup;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        // The dialog is attached to the adapter's activity, reached through the listener held in
        // this.adapter.
        ConfirmDialog dialog = new ConfirmDialog(this.adapter.adapter.activity);
        dialog.setTitleText(R.string.hint);
        dialog.setMessageText("确认删除?");
        dialog.setHintText("删除后将不会出现在你的消息记录中");
        dialog.setPositiveButton(R.string.register_confirm, new MessageDeleteConfirmClick(this, position, popup, dialog));
        dialog.setNegativeButton(R.string.cancle, new MessageDeleteCancelClick(this, dialog));
        dialog.show();
        // The popup closes once the dialog is up; the confirm handler dismisses it again.
        this.popup.dismiss();
    }
}
