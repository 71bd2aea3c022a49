/*
 * Runnable for a worker thread. It creates a private chat group with the given title, description
 * and member names, then on the UI thread stores the group and its conversation in the activity
 * and sends the create-group command message. If group creation throws EaseMobException,
 * SendCreateGroupCmdCallback.fail is called on this same worker thread.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.OnlineInfo;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 在后台创建在线单的聊天群（群描述为在线单信息），成功后在界面线程发送建群命令消息
 */
class CreateOnlineGroupTask implements Runnable {
    final NewOnlineActivity activity;
    final String title;
    final String desc;
    final String[] members;
    final OnlineInfo online;

    CreateOnlineGroupTask(NewOnlineActivity activity, String title, String desc, String[] members, OnlineInfo online) {
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.members = members;
        this.online = online;
    }

    @Override
    public void run() {
        try {
            final EMGroup group = EMGroupManager.getInstance().createPrivateGroup(title, desc, members, false);
            // The activity fields are changed on the UI thread, the same thread as the screen code
            // that reads them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.group = group;
                    activity.conversation = EMChatManager.getInstance().getConversation(group.getGroupId());
                    // Sent only after group and conversation are set, so the command message can
                    // use them.
                    activity.sendCreateGroupCmdMessage(group);
                }
            });
        } catch (EaseMobException e) {
            SendCreateGroupCmdCallback.fail(activity);
        }
    }
}
