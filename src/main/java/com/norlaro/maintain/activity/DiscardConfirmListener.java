/*
 * Confirm button of the log discard prompt. It dismisses the dialog first, then finishes
 * EditLogActivity without saving.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

/**
 * 放弃编辑并关闭页面
 */
class DiscardConfirmListener implements View.OnClickListener {
    final EditLogActivity activity;
    final ConfirmDialog dialog;

    DiscardConfirmListener(EditLogActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finish, so the dialog is not left attached to a closing window.
        dialog.dismiss();
        activity.finish();
    }
}
