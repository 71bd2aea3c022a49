/*
 * Cancel button of the new-schedule exit prompt. Its click only dismisses the dialog and leaves
 * the schedule screen open.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

/**
 * 关闭对话框，继续编辑
 */
class CancelExitListener implements View.OnClickListener {
    final NewScheduleActy activity;
    final ConfirmDialog dialog;

    CancelExitListener(NewScheduleActy activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
