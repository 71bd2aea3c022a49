/*
 * Exit-confirm button for a new schedule; it finishes the activity directly without dismissing any
 * dialog itself.
 */
package com.norlaro.maintain.activity;

import android.view.View;

/**
 * 放弃新日程并关闭页面
 */
class ConfirmExitListener implements View.OnClickListener {
    final NewScheduleActy activity;

    ConfirmExitListener(NewScheduleActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
