/*
 * Applies adapter updates through a Handler keyed by msg.what: 0 rebuilds the adapter's message
 * array and text from its conversation, 1 scrolls the session list to the last message, and 2
 * scrolls it to the row index in arg1. Scrolling happens only when the adapter's context is a
 * SessionActivity, and other what values are ignored.
 */
package com.norlaro.maintain.chatui.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;

import java.util.Collections;

class ChatMessageHandler extends Handler {
    final ChatMessageAdapter adapter;

    ChatMessageHandler(ChatMessageAdapter foo) {
        super();
        this.adapter = foo;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                buildMessageText();
                break;
            case 1:
                if (this.adapter.context instanceof SessionActivity) {
                    ListView listView = ((SessionActivity) this.adapter.context).getListView();
                    if (this.adapter.messageArray.length > 0) {
                        // The length check avoids setSelection(-1) on an empty array; with 3
                        // messages it selects row 2.
                        listView.setSelection(this.adapter.messageArray.length - 1);
                    }
                }
                break;
            case 2:
                // arg1 is used directly as a list row index for setSelection.
                int msgId = msg.arg1;
                if (this.adapter.context instanceof SessionActivity) {
                    ((SessionActivity) this.adapter.context).getListView().setSelection(msgId);
                }
                break;
        }
    }

    private void buildMessageText() {
        StringBuffer messageText = new StringBuffer();
        if (this.adapter.conversation.getAllMessages().size() > 0) {
            // The conversation's list is sorted in place with the adapter's comparator before it
            // is copied, so messageArray follows that order.
            Collections.sort(this.adapter.conversation.getAllMessages(), this.adapter.comparator);
        }
        this.adapter.messageArray = this.adapter.conversation.getAllMessages().toArray(
                new EMMessage[this.adapter.conversation.getAllMessages().size()]);
        for (int i = 0; i < this.adapter.messageArray.length; i++) {
            this.adapter.conversation.getMessage(i);
            if (this.adapter.messageArray[i].getType().equals(Type.TXT)) {
                // Only text messages contribute, and they are appended with no separator: bodies
                // "hi" and "ok" give "hiok".
                messageText.append(((TextMessageBody) this.adapter.messageArray[i].getBody()).getMessage());
            }
        }
        this.adapter.setMessageText(messageText);
    }
}
