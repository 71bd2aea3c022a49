/*
 * Handles the Delete entry of the chat long-press menu by opening a ConfirmDialog with title,
 * message and hint text. The confirm button gets a handler holding this object, the position, the
 * menu and the dialog, and the cancel button gets one holding only the dialog.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.ActionMenu;
import com.norlaro.maintain.widget.ConfirmDialog;

//消息删除
class ChatMenuDeleteClick implements View.OnClickListener {
    final ChatMenuLongClick parent;
    private final ActionMenu menu;
    private final int position;

    ChatMenuDeleteClick(ChatMenuLongClick chatMenuLongClick, ActionMenu menu, int i) {
        this.parent = chatMenuLongClick;
        this.menu = menu;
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
        dialog.setPositiveButton(R.string.register_confirm, new ChatMenuDeleteConfirmClick(this, position, menu, dialog));
        dialog.setNegativeButton(R.string.cancle, new ChatMenuDeleteCancelClick(this, dialog));
        dialog.show();
        // The menu is closed after the dialog is shown; the confirm handler still holds the menu
        // and dismisses it again.
        this.menu.dismiss();
    }
}
