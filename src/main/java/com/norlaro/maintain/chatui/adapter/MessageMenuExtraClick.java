/*
 * Handles Recall in the message long-press menu: it passes context, the message at the captured
 * position, its view holder and a MessageMenuRecallCallback wrapping this object to
 * ChatMessageUtils.recallMessage.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.update.ChatMessageUtils;
import com.norlaro.maintain.widget.ActionMenu;

//消息撤回
class MessageMenuExtraClick implements View.OnClickListener {
    final MessageMenuLongClick parent;
    private final int position;
    private final MessageViewHolder holder;
    private final ActionMenu menu;

    MessageMenuExtraClick(MessageMenuLongClick messageMenuLongClick, int i, MessageViewHolder messageViewHolder, ActionMenu actionMenu) {
        this.parent = messageMenuLongClick;
        this.position = i;
        this.holder = messageViewHolder;
        this.menu = actionMenu;
    }

    @Override
    public void onClick(View v) {
        ChatMessageUtils.recallMessage(this.parent.adapter.context, this.parent.adapter.getMessageAt(this.position), this.holder, new MessageMenuRecallCallback(this));
        // The menu is closed right after recallMessage returns, whatever the recall later reports.
        this.menu.dismiss();
    }
}
