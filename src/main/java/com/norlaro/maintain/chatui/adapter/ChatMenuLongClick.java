/*
 * Long-press listener that builds a fresh ActionMenu on each press and wires its forward, delete
 * and recall entries to handlers sharing this object, the row position and the new menu; the
 * recall handler also gets the view holder.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ActionMenu;

//多功能菜单长按事件监听器，有转发、删除、撤回功能。
class ChatMenuLongClick implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    private final MessageViewHolder holder;
    private final int position;

    ChatMenuLongClick(ChatMessageAdapter foo, int position, MessageViewHolder holder) {
        this.adapter = foo;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ActionMenu menu = new ActionMenu(this.adapter.context);
        menu.setOnForwardClickListener(new ChatMenuForwardClick(this, position, menu));
        menu.setOnDeleteClickListener(new ChatMenuDeleteClick(this, menu, position));
        menu.setOnRecallClickListener(new ChatMenuExtraClick(this, position, holder, menu));
        menu.show();
        // Returning true marks the long press as consumed.
        return true;
    }
}
