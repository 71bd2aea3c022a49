/*
 * Confirm button of the share dialog: it closes the dialog, then starts the log save through
 * Request.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

/**
 * 确认共享：保存日志，保存成功后共享
 */
class ShareConfirmListener implements View.OnClickListener {
    final EditLogActivity activity;
    final ConfirmDialog dialog;

    ShareConfirmListener(EditLogActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before Request runs, so it does not stay on screen during the
        // save.
        dialog.dismiss();
        activity.Request();
    }
}
