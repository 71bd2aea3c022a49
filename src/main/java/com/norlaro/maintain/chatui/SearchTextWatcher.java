/*
 * Filters the create-chat contact list by chat name as the user types. The static filter is also
 * used by the member deletion screen.
 */
package com.norlaro.maintain.chatui;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 按聊天名筛选最近联系人
 */
class SearchTextWatcher implements TextWatcher {
    final CreateChatActy activity;
    /** 开始筛选时的全部联系人 */
    private List<UserInfo> all;

    SearchTextWatcher(CreateChatActy activity) {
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
        if (all == null) {
            // The full list is copied from saveList on the first edit only and kept for every
            // later search.
            all = new ArrayList<UserInfo>(activity.saveList);
        }
        filter(all, activity.list, s.toString());
        activity.adapter.notifyDataSetChanged();
    }

    /** 把all中聊天名含有text的人放进shown */
    static void filter(List<UserInfo> all, List<UserInfo> shown, String text) {
        shown.clear();
        for (UserInfo user : all) {
            // Matching is a case-sensitive substring test, so empty text shows everyone; for
            // example, "an" matches "plan" but not "AN".
            if (user.getChatName().contains(text)) {
                shown.add(user);
            }
        }
    }
}
