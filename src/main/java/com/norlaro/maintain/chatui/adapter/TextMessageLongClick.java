/*
 * Long-press listener that builds a new ActionPopup per press and enables copy only for text
 * messages. It wires forward, delete and copy to handlers that share this object, the row position
 * and the popup.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ActionPopup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

//消息的长按事件监听器，有转发、删除、复制功能。
class TextMessageLongClick implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    private final int position;

    TextMessageLongClick(ChatMessageAdapter foo, EMMessage message, int position) {
        this.adapter = foo;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        ActionPopup popup = new ActionPopup(this.adapter.context);
        if (this.message.getType().equals(Type.TXT)) {
            popup.enableCopy();
        }
        // Forward and delete look the message up by position on click; copy uses the message
        // captured at construction.
        popup.setOnForwardClickListener(new TextMessageForwardClick(this, position, popup));
        popup.setOnDeleteClickListener(new TextMessageDeleteClick(this, popup, position));
        popup.setOnCopyClickListener(new TextMessageCopyClick(this, message, popup));
        popup.show();
        return true;
    }
}
