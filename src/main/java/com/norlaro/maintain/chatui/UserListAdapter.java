/*
 * Adapter over CreateChatActy's list of users. Each row shows the chat name, with a check box
 * ticked when checkList holds that user. It keeps no data of its own, so the activity must call
 * notifyDataSetChanged after changing either list.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;

/**
 * 最近单聊的联系人，已选的打勾
 */
class UserListAdapter extends BaseAdapter {
    final CreateChatActy activity;

    UserListAdapter(CreateChatActy activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.list.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return activity.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused, so both the name and the check state are set on every call; a
            // recycled row never keeps the previous user's tick.
            convertView = View.inflate(activity, R.layout.item_contact_check, null);
        }
        UserInfo user = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(user.getChatName());
        ((CheckBox) convertView.findViewById(R.id.item_check)).setChecked(activity.checkList.contains(user));
        return convertView;
    }
}
