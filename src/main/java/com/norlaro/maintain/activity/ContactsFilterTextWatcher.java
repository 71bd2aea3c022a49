/*
 * After each edit, rebuilds mListItems from the full userList, keeping the users that
 * FilterTextWatcher.matches accepts for the current text, then refreshes the adapter.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.bean.UserInfo;

/**
 * 按姓名、拼音或电话筛选通讯录
 */
class ContactsFilterTextWatcher implements TextWatcher {
    final ContactsActivity activity;

    ContactsFilterTextWatcher(ContactsActivity activity) {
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
        // The filtered list is cleared and refilled rather than replaced, because ContactsAdapter
        // reads this same list object.
        activity.mListItems.clear();
        for (UserInfo user : activity.userList) {
            if (FilterTextWatcher.matches(user, s.toString())) {
                activity.mListItems.add(user);
            }
        }
        activity.mAdapter.notifyDataSetChanged();
    }
}
