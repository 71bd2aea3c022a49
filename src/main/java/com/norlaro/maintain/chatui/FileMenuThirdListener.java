/*
 * Opens the image picker through the chooser dialog with the same FILE_SELECT_CODE as the file
 * picker, so both kinds of pick reach the activity under one request code.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.AttachmentChooserDialog;

/**
 * 从相册选图片发到聊天文件
 */
class FileMenuThirdListener implements View.OnClickListener {
    final GroupFileActy activity;
    final AttachmentChooserDialog dialog;

    FileMenuThirdListener(GroupFileActy activity, AttachmentChooserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.pickImage(activity, GroupFileActy.FILE_SELECT_CODE);
    }
}
