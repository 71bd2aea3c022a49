/*
 * Handles a pull for older work notices. It pages earlier messages from the local conversation
 * into the shared list and re-sorts it. It then collects every message's content and asks the
 * server for avatars of users not yet stored locally, with UserAvatarCallback handling the reply.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.OnLoadMoreListener;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载更多监听器
 */
class WorkNoticeLoadMoreListener implements OnLoadMoreListener {
    final WorkNoticeActy activity;

    WorkNoticeLoadMoreListener(WorkNoticeActy activity){
        this.activity=activity;
    }

    @Override
    public void loadMore() {
        if (activity.messages.size() == 0) {
            activity.showToast(R.string.no_more);
            activity.refreshLayout.setRefreshing(false);
        } else {
            // The id of the list's first message anchors a database page of up to 20 messages.
            List<EMMessage> olderMessage = activity.conversation.loadMoreMsgFromDB(activity.messages.get(0).getMsgId(), 20);
            if (olderMessage.size() == 0) {
                activity.showToast(R.string.no_more);
                activity.refreshLayout.setRefreshing(false);
            } else {
                activity.messages.addAll(activity.conversation.loadMoreMsgFromDB(activity.messages.get(0).getMsgId(), 20));
                Collections.sort(activity.messages, activity.comparator);
                // The content of every listed message, not just the new page, is appended to the
                // activity's shared name buffer, which is not cleared here.
                for (int i = 0; i < activity.messages.size(); i++) {
                    try {
                        String content = activity.messages.get(i).getStringAttribute("content");
                        activity.nameBuffer.append(content);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                }
                com.norlaro.maintain.net.ApiClient apiClient = new com.norlaro.maintain.net.ApiClient(new UserAvatarCallback(this));
                Map<String, String> params = new HashMap<String, String>();
                StringBuffer ids = new StringBuffer();
                String[] split;
                // getUserInfo turns the buffer's text into comma-separated ids, and each id
                // already in the local database is dropped.
                split = activity.getUserInfo(activity.nameBuffer.toString()).toString().split(",");
                for (int i = 0; i < split.length; i++) {
                    ids.append(activity.db.hasUser(split[i]) ? "": split[i] + ",");
                }
                // Strips the trailing comma, so "a,b," becomes "a,b". When every id is already
                // known the string stays empty and the request is still sent.
                if (ids.length() > 0) {
                    ids.deleteCharAt(ids.length() - 1);
                }
                params.put("ids", ids.toString());
                apiClient.get("users/avatar", params);
            }
        }
    }
}
