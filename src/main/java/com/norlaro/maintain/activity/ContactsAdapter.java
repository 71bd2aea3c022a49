/*
 * List adapter that reads straight from activity.mListItems, so whoever changes that list must
 * call notifyDataSetChanged. Each row shows the user's display name and id.
 */
package com.norlaro.maintain.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;

/**
 * 通讯录：姓名和电话
 */
class ContactsAdapter extends BaseAdapter {
    final ContactsActivity activity;

    ContactsAdapter(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.mListItems.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return activity.mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a user across filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A given convertView is reused. Both text views are set on every call, so a reused row
        // never keeps another user's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_contact, parent, false);
        }
        UserInfo user = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(user.getShowName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(user.getId());
        return convertView;
    }
}
