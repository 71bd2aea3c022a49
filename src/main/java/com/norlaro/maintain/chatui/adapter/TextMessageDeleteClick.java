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

    TextMessageDeleteClick(TextMessageLongClick textMessageLongClick, ActionPopup actionMenu, int i) {
        this.parent = textMessageLongClick;
        this.popup = actionMenu;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        showDeleteDialog();
    }

    /**
     * Builds the delete confirmation on the adapter's activity, then closes the popup once the
     * dialog is showing. Nothing is removed here; removal only happens if the confirm button is
     * pressed.
     */
    private void showDeleteDialog() {
        ConfirmDialog title = new ConfirmDialog(this.parent.adapter.activity);
        title.setTitleText(R.string.hint);
        title.setMessageText("确认删除?");
        title.setHintText("删除后将不会出现在你的消息记录中");
        title.setPositiveButton(R.string.register_confirm, new TextMessageDeleteConfirmClick(this, position, popup, title));
        title.setNegativeButton(R.string.cancle, new TextMessageDeleteCancelClick(this, title));
        title.show();
        this.popup.dismiss();
    }
}
