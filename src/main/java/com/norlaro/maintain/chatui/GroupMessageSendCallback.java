/*
 * Runs once the message that starts a group chat has been sent. On the UI thread it closes the
 * loading dialog and opens the group's session screen with the group id and name, passing the
 * activity's sendMsg as the message to forward.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.chatui.session.SessionActivity;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;

/**
 * 发起群聊的消息发出后，打开群聊（带着要转发的消息）
 */
class GroupMessageSendCallback extends CmdSendCallback {
    final EMMessage message;
    final EMGroup group;

    GroupMessageSendCallback(CreateChatActy activity, EMMessage message, EMGroup group) {
        super(activity);
        this.message = message;
        this.group = group;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadingDialog.dismiss();
                Intent intent = new Intent(activity, SessionActivity.class);
                intent.putExtra("chatType", CreateChatActy.CHATTYPE_GROUP);
                intent.putExtra("userName", group.getGroupId());
                intent.putExtra("nick", group.getGroupName());
                intent.putExtra("forward_msg_id", activity.sendMsg);
                activity.startActivity(intent);
                // Finishing afterwards removes the create-chat screen, so Back from the session
                // does not return to it.
                activity.finish();
            }
        });
    }
}
