/*
 * Confirm button of the save-draft prompt. It dismisses the dialog through the inherited click,
 * then calls addOnline with 0 on the activity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

/**
 * 没有共享人员时保存为草稿
 */
class ConfirmSaveDraftListener extends CancelSubmitListener {

    ConfirmSaveDraftListener(NewOnlineActivity activity, ConfirmDialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        activity.addOnline(0);
    }
}
