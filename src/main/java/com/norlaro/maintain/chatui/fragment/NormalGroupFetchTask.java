/*
 * Runs on a background thread and fetches the user's groups from the chat server. It posts them to
 * the fragment's handler as a GET_GROUP_LIST message with the list in obj. If the fetch throws,
 * the error is printed and nothing is sent.
 */
package com.norlaro.maintain.chatui.fragment;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

class NormalGroupFetchTask implements Runnable {
    final NormalFragment fragment;

    NormalGroupFetchTask(NormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            List<EMGroup> groups = EMGroupManager.getInstance().getGroupsFromServer();
            Message msg = new Message();
            msg.what = NormalFragment.GET_GROUP_LIST;
            msg.obj = groups;
            fragment.handler.sendMessage(msg);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }
}
