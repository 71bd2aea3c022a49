/*
 * After every edit, updates the schedule's counter text from the current length and the fixed
 * limit.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.R;

/**
 * 日程内容字数：已输入/上限
 */
class ContentTextWatcher implements TextWatcher {
    /** 与输入框的maxLength一致 */
    static final int MAX_LENGTH = 200;
    final NewScheduleActy activity;

    ContentTextWatcher(NewScheduleActy activity) {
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
        // Typing 37 characters gives text_sum formatted with 37 and 200. The length is counted in
        // chars, the same unit maxLength uses.
        activity.textNum.setText(activity.getString(R.string.text_sum, s.length(), MAX_LENGTH));
    }
}
