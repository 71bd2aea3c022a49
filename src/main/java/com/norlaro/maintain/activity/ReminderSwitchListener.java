/*
 * Keeps the switch and the reminder time row in step: turning on opens the switch and shows the
 * row, turning off closes it and hides the row.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.SwitchToggleListener;

/**
 * 提醒开关：打开时显示提醒时间，关闭时隐藏
 */
class ReminderSwitchListener implements SwitchToggleListener {
    final NewScheduleActy activity;

    ReminderSwitchListener(NewScheduleActy activity) {
        this.activity = activity;
    }

    @Override
    public void toggleToOn(View view) {
        // The switch state is set together with the row's visibility, so they match after each
        // toggle.
        activity.reminderSwitch.setOpened(true);
        activity.reminderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void toggleToOff(View view) {
        activity.reminderSwitch.setOpened(false);
        activity.reminderLayout.setVisibility(View.GONE);
    }
}
