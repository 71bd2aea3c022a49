/*
 * Receives the picked expiry date for a new schedule and builds a Calendar at the start of that
 * day. The date is shown as yyyy-MM-dd, and the Date itself is kept as the text view's tag.
 */
package com.norlaro.maintain.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.norlaro.maintain.util.CommonUtils;

import java.util.Calendar;

/**
 * 选中的到期日期显示为yyyy-MM-dd，日期本身放在标签中供提交使用
 */
class ExpireDateSetListener implements DatePickerDialog.OnDateSetListener {
    final NewScheduleActy activity;

    ExpireDateSetListener(NewScheduleActy activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the Date is midnight in the default time zone. The
        // picker's month is 0-based, as Calendar.set expects, so month 0 is shown as 01.
        c.clear();
        c.set(year, month, dayOfMonth);
        activity.expireDate.setText(CommonUtils.formatDate(c.getTime(), "yyyy-MM-dd"));
        activity.expireDate.setTag(c.getTime());
    }
}
