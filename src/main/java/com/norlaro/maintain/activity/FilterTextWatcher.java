/*
 * Filters the members who can be mentioned each time the search text changes. It passes the
 * activity's full userList and the current text to ContactListAdapter.section, which fills the
 * activity's item, section-position and section-character lists. It then shows or hides the index
 * bar for that text and redraws.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.activity.adapter.ContactListAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinConverter;

import java.util.Locale;

/**
 * 按输入筛选可@的人员；有输入时隐藏索引条
 */
public class FilterTextWatcher implements TextWatcher {
    final ChooseAtActy activity;

    FilterTextWatcher(ChooseAtActy activity) {
        this.activity = activity;
    }

    /** 姓名、姓名拼音或电话中含有text（不分大小写）；text为空时都符合 */
    public static boolean matches(UserInfo user, String text) {
        // Trimmed and lowercased once, so blank input such as two spaces counts as empty and
        // matches every user.
        String key = text.trim().toLowerCase(Locale.getDefault());
        return key.length() == 0 || user.getShowName().contains(key) || user.getId().contains(key)
                || PinyinConverter.getInstance().toPinyin(user.getShowName()).contains(key);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The source is always the full userList rather than the current items, and the three
        // activity lists receive the result.
        ContactListAdapter.section(activity.userList, s.toString(), activity.mListItems, activity.mListSectionPos,
                activity.mListSectionChar);
        activity.setIndexBarViewVisibility(s.toString());
        // The adapter is set only when GroupMembersLoadTask finishes, so typing before then must
        // not touch it.
        if (activity.mAdaptor != null) {
            activity.mAdaptor.notifyDataSetChanged();
        }
    }
}
