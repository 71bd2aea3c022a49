/*
 * Base for the online-record prompt buttons. It stores the activity and dialog, and its click
 * dismisses the dialog; the confirm subclasses call that click before their own action.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

/**
 * 关闭对话框，继续编辑
 */
class CancelSubmitListener implements View.OnClickListener {
    final NewOnlineActivity activity;
    final ConfirmDialog dialog;

    CancelSubmitListener(NewOnlineActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
