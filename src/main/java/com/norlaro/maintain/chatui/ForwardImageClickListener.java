/*
 * Forwards the viewed image by opening the chat chooser with the image message's id under
 * forward_msg_id.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.OptionDialog;

/**
 * 转发图片
 */
class ForwardImageClickListener implements View.OnClickListener {
    final ImageLongClickListener parent;
    private final OptionDialog dialog;

    ForwardImageClickListener(ImageLongClickListener parent,OptionDialog dialog){
        this.parent=parent;
        this.dialog=dialog;
    }

    public void onClick(View view) {
        Intent intent = new Intent(parent.activity, ChooseChatActy.class);
        intent.putExtra("forward_msg_id",parent.activity.msgId);
        parent.activity.startActivity(intent);
        // The option dialog is closed only after the chooser has been started.
        dialog.dismiss();
    }
}
