/*
 * Last step of the group chain. Once the announcement message reaches the group, the group's id is
 * written into the activity's Info record, and that record is bound to the online order through
 * bindOnlineGroup. Errors reuse SendCreateGroupCmdCallback.fail, so both steps report failure the
 * same way.
 */
package com.norlaro.maintain.activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;

/**
 * 群提示消息发出后，把群关联到在线单
 */
class SendCreateGroupMessageCallback implements EMCallBack {
    final NewOnlineActivity activity;
    final EMMessage message;
    final EMGroup group;

    SendCreateGroupMessageCallback(NewOnlineActivity activity, EMMessage message, EMGroup group) {
        this.activity = activity;
        this.message = message;
        this.group = group;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The id is set before bindOnlineGroup is called, so the record being bound
                // already names the group.
                activity.Info.setGroupId(group.getGroupId());
                activity.bindOnlineGroup(activity.Info);
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        SendCreateGroupCmdCallback.fail(activity);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
