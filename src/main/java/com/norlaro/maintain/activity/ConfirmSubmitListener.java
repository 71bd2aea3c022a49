/*
 * Confirm button for submitting. It dismisses the prompt, shows the activity's loading dialog and
 * starts postDataFromNet; BindOnlineGroupCallback later dismisses that same loading dialog.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

/**
 * 确认提交给共享人员
 */
class ConfirmSubmitListener extends CancelSubmitListener {

    ConfirmSubmitListener(NewOnlineActivity activity, ConfirmDialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Shown before the request starts, so it stays up for the whole network round.
        activity.loadingDialog.show();
        activity.postDataFromNet();
    }
}
