/*
 * Adds nothing of its own: the constructor hands the activity and dialog to CancelSubmitListener,
 * so all click handling is inherited.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.ConfirmDialog;

/**
 * 关闭对话框，继续编辑
 */
class RequiredFieldsAckListener extends CancelSubmitListener {

    RequiredFieldsAckListener(NewOnlineActivity activity, ConfirmDialog dialog) {
        super(activity, dialog);
    }
}
