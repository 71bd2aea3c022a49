/*
 * Narrows the activity's shown member list to names that contain the typed text, reusing
 * SearchTextWatcher.filter, and then refreshes the adapter.
 */
package com.norlaro.maintain.chatui;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 按聊天名筛选群成员
 */
class DeleteMemberSearchWatcher implements TextWatcher {
    final DeleteMemberActy activity;
    /** 开始筛选时的全部成员 */
    private List<UserInfo> all;

    DeleteMemberSearchWatcher(DeleteMemberActy activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The full set is copied from saveList on the first edit only and kept for every later
        // search, so clearing the text brings back all members as they were at that moment.
        if (all == null) {
            all = new ArrayList<UserInfo>(activity.saveList);
        }
        SearchTextWatcher.filter(all, activity.list, s.toString());
        activity.adapter.notifyDataSetChanged();
    }
}
