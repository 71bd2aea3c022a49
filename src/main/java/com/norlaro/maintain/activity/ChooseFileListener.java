/*
 * Starts file picking through the chooser dialog. The result returns to NewOnlineActivity under
 * FILE_SELECT_CODE, the request code it shares with the album picker.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.AttachmentChooserDialog;

import java.io.File;

/**
 * 选择文件作为附件
 */
class ChooseFileListener implements View.OnClickListener {
    final NewOnlineActivity activity;
    final AttachmentChooserDialog dialog;

    ChooseFileListener(NewOnlineActivity activity, AttachmentChooserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.pickFile(activity, NewOnlineActivity.FILE_SELECT_CODE);
    }
}
