/*
 * Caps the feedback text at FeedBackActy.maxlength and refreshes the counter after each edit; only
 * afterTextChanged does any work.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 反馈字数：超过上限的部分截掉，计数显示已输入/上限
 */
class TextLimitWatcher implements TextWatcher {
    final FeedBackActy activity;

    TextLimitWatcher(FeedBackActy activity) {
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
        if (s.length() > FeedBackActy.maxlength) {
            // Deleting here fires the watcher again, but on that pass the length equals the limit,
            // so nothing more is removed. With a limit of 200, pasting up to 230 characters
            // deletes the last 30.
            s.delete(FeedBackActy.maxlength, s.length());
        }
        // sumHint must take two integer arguments: the current length first, then the limit.
        activity.number.setText(String.format(activity.sumHint, s.length(), FeedBackActy.maxlength));
    }
}
