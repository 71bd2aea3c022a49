/*
 * Long-press listener that creates a new ActionMenu per press and turns on its copy entry only for
 * text messages. It wires forward, delete, recall and copy entries to handlers sharing this object
 * and the new menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ActionMenu;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

//菜单的长按事件监听器，有转发、删除、撤回、复制功能。
class MessageMenuLongClick implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    private final MessageViewHolder holder;
    private final EMMessage message;
    private final int position;

    MessageMenuLongClick(ChatMessageAdapter foo, EMMessage message, int position, MessageViewHolder holder) {
        this.adapter = foo;
        this.message = message;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ActionMenu menu = new ActionMenu(this.adapter.context);
        if (this.message.getType().equals(Type.TXT)) {
            menu.enableCopy();
        }
        // Forward, delete and recall resolve the message by position when clicked, while copy uses
        // the message object captured here.
        menu.setOnForwardClickListener(new MessageMenuForwardClick(this, position, menu));
        menu.setOnDeleteClickListener(new MessageMenuDeleteClick(this, menu, position));
        menu.setOnRecallClickListener(new MessageMenuExtraClick(this, position, holder, menu));
        menu.setOnCopyClickListener(new MessageMenuCopyClick(this, message, menu));
        menu.show();
        // Returning true consumes the long press.
        return true;
    }
}
