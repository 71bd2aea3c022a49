/*
 * Confirms a delete from the chat long-press menu: it looks the message up by the position
 * captured at long-press time, removes it from the adapter's conversation by message id, asks the
 * adapter to refresh, then closes menu and dialog.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ActionMenu;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.easemob.chat.EMMessage;

//消息删除-确认
class ChatMenuDeleteConfirmClick implements View.OnClickListener {
    final ChatMenuDeleteClick parent;
    private final int position;
    private final ActionMenu menu;
    private final ConfirmDialog dialog;

    ChatMenuDeleteConfirmClick(ChatMenuDeleteClick chatMenuDeleteClick, int i, ActionMenu actionMenu, ConfirmDialog dialog) {
        this.parent = chatMenuDeleteClick;
        this.position = i;
        this.menu = actionMenu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EMMessage message = this.parent.parent.adapter.getMessageAt(this.position);
        this.parent.parent.adapter.conversation.removeMessage(message.getMsgId());
        // The refresh index is the adapter's current count minus one, e.g. 4 when getCount returns
        // 5.
        this.parent.parent.adapter.refreshAt((this.parent.parent.adapter.getCount() - 1));
        this.menu.dismiss();
        this.dialog.dismiss();
    }
}
