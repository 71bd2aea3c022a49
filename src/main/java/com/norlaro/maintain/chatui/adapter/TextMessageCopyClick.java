/*
 * Copies a message chosen from the ActionPopup to the system clipboard as plain text with a null
 * label, taking the text from ChatMessageUtils.getMessageDigest, then dismisses the popup.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.norlaro.maintain.update.ChatMessageUtils;
import com.norlaro.maintain.widget.ActionPopup;
import com.easemob.chat.EMMessage;

//消息复制
class TextMessageCopyClick implements View.OnClickListener {
    final TextMessageLongClick parent;
    private final EMMessage message;
    private final ActionPopup popup;

    TextMessageCopyClick(TextMessageLongClick textMessageLongClick, EMMessage eMMessage, ActionPopup popup) {
        this.parent = textMessageLongClick;
        this.message = eMMessage;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) this.parent.adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, ChatMessageUtils.getMessageDigest(this.message, this.parent.adapter.activity)));
        this.popup.dismiss();
    }
}
