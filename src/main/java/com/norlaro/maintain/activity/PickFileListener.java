/*
 * Click handler that asks the attachment chooser dialog to start picking a file; the result
 * returns to EditLogActivity under FILE_SELECT_CODE.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.AttachmentChooserDialog;

import java.io.File;

/**
 * 选择文件作为附件
 */
class PickFileListener implements View.OnClickListener {
    final EditLogActivity activity;
    final AttachmentChooserDialog dialog;

    PickFileListener(EditLogActivity activity, AttachmentChooserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // PickImageListener uses the same FILE_SELECT_CODE, so both results take the same path in
        // the activity.
        dialog.pickFile(activity, EditLogActivity.FILE_SELECT_CODE);
    }
}
