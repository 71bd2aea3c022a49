/*
 * Writes the time picked in the dialog into the reminder time text.
 */
package com.norlaro.maintain.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 选中的提醒时间显示为HH:mm
 */
class RemindTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final NewScheduleActy activity;

    RemindTimeSetListener(NewScheduleActy activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Zero-padded 24-hour form; for example, hour 9 and minute 5 give 09:05.
        activity.remindTime.setText(String.format("%02d:%02d", hourOfDay, minute));
    }
}
