/*
 * Builds the member ids and the group name from CreateChatActy.checkList and creates the group
 * through EMGroupManager. It is a Runnable so it can run off the UI thread, and it reports back by
 * posting CREATE_GROUP, carrying the group, or CONNECTION_FAIL to activity.handler.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 在后台创建已选人员和自己的群（群描述desc为"0"，普通群），结果交给handler
 */
class CreateGroupTask implements Runnable {
    final CreateChatActy activity;

    CreateGroupTask(CreateChatActy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sized from checkList, so checkList should not change while the task runs.
        String[] members = new String[activity.checkList.size()];
        StringBuffer name = new StringBuffer();
        for (int i = 0; i < members.length; i++) {
            UserInfo user = activity.checkList.get(i);
            members[i] = user.getId();
            // Names are joined with "、": chat names A, B and C give the group name "A、B、C".
            name.append(i == 0 ? "" : "、").append(user.getChatName());
        }
        try {
            // The created group becomes the message's obj, and CreateChatHandler casts it back to
            // EMGroup.
            activity.handler.sendMessage(activity.handler.obtainMessage(CreateChatActy.CREATE_GROUP,
                    EMGroupManager.getInstance().createPrivateGroup(name.toString(), "{\"desc\":\"0\"}", members, true)));
        } catch (EaseMobException e) {
            // Any EaseMobException becomes CONNECTION_FAIL, with no detail passed on.
            activity.handler.sendEmptyMessage(CreateChatActy.CONNECTION_FAIL);
        }
    }
}
