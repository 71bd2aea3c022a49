/*
 * Confirm button of the discard prompt. It dismisses through the inherited click, then finishes
 * NewOnlineActivity without saving.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

/**
 * 放弃编辑并关闭页面
 */
class ConfirmDiscardListener extends CancelSubmitListener {

    ConfirmDiscardListener(NewOnlineActivity activity, ConfirmDialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        activity.finish();
    }
}
