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

    /**
     * Builds the delete confirmation on the adapter's activity, then closes the menu once the
     * dialog is showing. Nothing is removed here; removal only happens if the confirm button is
     * pressed.
     */
    private void showDeleteDialog() {
        ConfirmDialog title = new ConfirmDialog(this.parent.adapter.activity);
        title.setTitleText(R.string.hint);
        title.setMessageText("确认删除?");
        title.setHintText("删除后将不会出现在你的消息记录中");
        title.setPositiveButton(R.string.register_confirm, new ChatMenuDeleteConfirmClick(this, position, menu, title));
        title.setNegativeButton(R.string.cancle, new ChatMenuDeleteCancelClick(this, title));
        title.show();
        this.menu.dismiss();
    }
}
