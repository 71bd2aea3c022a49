/*
 * Opens the file picker through the chooser dialog; the chosen file comes back to the activity
 * under FILE_SELECT_CODE, which the image picker uses as well.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.AttachmentChooserDialog;

import java.io.File;

/**
 * 选择文件发到聊天文件
 */
class FileMenuSecondListener implements View.OnClickListener {
    final GroupFileActy activity;
    final AttachmentChooserDialog dialog;

    FileMenuSecondListener(GroupFileActy activity, AttachmentChooserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.pickFile(activity, GroupFileActy.FILE_SELECT_CODE);
    }
}
