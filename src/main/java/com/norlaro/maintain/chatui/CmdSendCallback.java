/*
 * Called back after the create-group command is sent. On success it has CreateChatActy post the
 * group-created message to the new group; on failure it closes the loading dialog and shows a
 * connection error. Both branches run on the UI thread.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.R;
import com.easemob.EMCallBack;
import com.easemob.chat.EMGroupManager;

/**
 * 建群命令发出后，在群中发送发起群聊的消息
 */
class CmdSendCallback implements EMCallBack {
    final CreateChatActy activity;

    CmdSendCallback(CreateChatActy activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The dialog, the toast and the message sending all work with views, so they go through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Depends on CreateChatHandler having set activity.conversation to the new group's
                // conversation before the command was sent.
                activity.sendCreateGroupMessage(EMGroupManager.getInstance().getGroup(activity.conversation.getUserName()));
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        // The loading dialog is closed only here or after the follow-up message, so a failure must
        // close it too.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadingDialog.dismiss();
                activity.showToast(R.string.connection_failure);
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
