/*
 * Copies the checkbox state into EditLogActivity.isCheck on every change; nothing else happens
 * until the activity reads that flag.
 */
package com.norlaro.maintain.activity;

import android.widget.CompoundButton;

/**
 * 标记状态保存到isCheck，保存时转为severity
 */
class SeverityChangeListener implements CompoundButton.OnCheckedChangeListener {
    final EditLogActivity activity;

    SeverityChangeListener(EditLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isCheck = isChecked;
    }
}
