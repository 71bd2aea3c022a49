/*
 * Click handler that asks the attachment chooser dialog to pick an image for EditLogActivity.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.AttachmentChooserDialog;

/**
 * 从相册选图片，结果与选择文件一样处理
 */
class PickImageListener implements View.OnClickListener {
    final EditLogActivity activity;
    final AttachmentChooserDialog dialog;

    PickImageListener(EditLogActivity activity, AttachmentChooserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uses FILE_SELECT_CODE rather than a code of its own, so the chosen image is handled like
        // a picked file.
        dialog.pickImage(activity, EditLogActivity.FILE_SELECT_CODE);
    }
}
