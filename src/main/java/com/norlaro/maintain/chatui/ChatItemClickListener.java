/*
 * Toggles a contact's selection in CreateChatActy when its row is tapped, then rewrites the
 * summary of selected names and the count, and redraws the list so the check marks follow
 * checkList.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;

/**
 * 点击联系人选中或取消，显示已选人员和人数
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final CreateChatActy activity;

    ChatItemClickListener(CreateChatActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfo user = activity.list.get(position);
        // remove matches by UserInfo id. If the user was selected it is removed; otherwise remove
        // returns false and the user is added, so a second tap on the same row undoes the first.
        if (!activity.checkList.remove(user)) {
            activity.checkList.add(user);
        }
        // Chat names are joined with no separator, so selecting "A" then "B" shows "AB".
        StringBuffer names = new StringBuffer();
        for (UserInfo u : activity.checkList) {
            names.append(u.getChatName());
        }
        activity.contentTV.setText(names.toString());
        // With nothing selected the count text is emptied; otherwise online_num is formatted with
        // the size, for example 3.
        activity.numTV.setText(activity.checkList.isEmpty() ? ""
                : String.format(activity.getString(R.string.online_num), activity.checkList.size()));
        activity.adapter.notifyDataSetChanged();
    }
}
