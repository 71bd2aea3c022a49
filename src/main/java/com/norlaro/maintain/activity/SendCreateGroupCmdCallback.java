/*
 * First step of building the chat group for a new online task. Once the create-group command is
 * sent, the announcement message goes out through the activity, and any failure in the chain ends
 * in fail. Every callback body runs through runOnUiThread because it touches views and dialogs.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.R;
import com.easemob.EMCallBack;

/**
 * 建群命令发出后，在群中发送发起在线任务的提示消息
 */
class SendCreateGroupCmdCallback implements EMCallBack {
    final NewOnlineActivity activity;

    SendCreateGroupCmdCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses whatever activity.group holds when this runs, so it has to be set before
                // the command is sent.
                activity.sendCreateGroupMessage(activity.group);
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        fail(activity);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    /** 建群或群消息失败：关闭等待框并提示 */
    static void fail(final NewOnlineActivity activity) {
        // This static method is shared with SendCreateGroupMessageCallback. loadingDialog is
        // dismissed without a null check, so it must already exist when any step fails.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadingDialog.dismiss();
                activity.showToast(R.string.create_group_failed);
            }
        });
    }
}
