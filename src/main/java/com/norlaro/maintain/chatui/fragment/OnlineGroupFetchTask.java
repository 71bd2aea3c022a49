/*
 * Fetches the user's groups from the chat server on a background thread. It posts them to the
 * fragment's handler as a GET_LIST_OK message. Any exception is swallowed, so no message is sent
 * and the list never gets an adapter.
 */
package com.norlaro.maintain.chatui.fragment;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.List;

class OnlineGroupFetchTask implements Runnable {
    final OnlineFragment fragment;

    OnlineGroupFetchTask(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            List<EMGroup> groups = EMGroupManager.getInstance().getGroupsFromServer();
            Message msg = new Message();
            msg.what = OnlineFragment.GET_LIST_OK;
            msg.obj = groups;
            fragment.handler.sendMessage(msg);
        } catch (Exception e) {
        }
    }
}
