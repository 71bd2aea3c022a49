/*
 * Copies a message from the ActionMenu to the system clipboard as plain text, using
 * ChatMessageUtils.getMessageDigest for the text and a null clip label, then closes the menu.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.norlaro.maintain.update.ChatMessageUtils;
import com.norlaro.maintain.widget.ActionMenu;
import com.easemob.chat.EMMessage;

//消息复制
class MessageMenuCopyClick implements View.OnClickListener {
    final MessageMenuLongClick parent;
    private final EMMessage message;
    private final ActionMenu menu;

    MessageMenuCopyClick(MessageMenuLongClick messageMenuLongClick, EMMessage eMMessage, ActionMenu actionMenu) {
        this.parent = messageMenuLongClick;
        this.message = eMMessage;
        this.menu = actionMenu;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) this.parent.adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, ChatMessageUtils.getMessageDigest(this.message, this.parent.adapter.activity)));
        this.menu.dismiss();
    }
}
