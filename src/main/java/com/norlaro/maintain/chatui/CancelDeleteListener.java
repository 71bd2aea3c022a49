/*
 * The negative button of the remove-members confirmation; it only closes the dialog, leaving the
 * selection and group unchanged.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

/**
 * 关闭对话框，不删除
 */
class CancelDeleteListener implements View.OnClickListener {
    final DeleteMemberActy activity;
    final ConfirmDialog dialog;

    CancelDeleteListener(DeleteMemberActy activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing is all it does; checkList is left as it was, so the user can confirm again
        // later.
        dialog.dismiss();
    }
}
