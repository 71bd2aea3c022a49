/*
 * Receives the result of CreateGroupTask on the thread this handler is bound to. On success it
 * points CreateChatActy at the new group's conversation and sends the create-group command; on
 * failure it closes the loading dialog and shows a connection error.
 */
package com.norlaro.maintain.chatui;

import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;

/**
 * 建群结果：成功时发送建群命令，失败时提示
 */
class CreateChatHandler extends Handler {
    final CreateChatActy activity;

    CreateChatHandler(CreateChatActy activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CreateChatActy.CREATE_GROUP) {
            EMGroup group = (EMGroup) msg.obj;
            // Has to come before the command is sent: CmdSendCallback finds the group through
            // activity.conversation's user name.
            activity.conversation = EMChatManager.getInstance().getConversation(group.getGroupId());
            // Continues the chain: CmdSendCallback follows once the command is delivered.
            activity.sendCreateGroupCmdMessage(group);
        } else if (msg.what == CreateChatActy.CONNECTION_FAIL) {
            // CONNECTION_FAIL ends the attempt here, so the dialog must be closed.
            activity.loadingDialog.dismiss();
            activity.showToast(R.string.connection_failure);
        }
    }
}
