/*
 * Opens image picking through the chooser dialog with FILE_SELECT_CODE. ChooseFileListener uses
 * the same request code, so the activity handles a picked image the same way as a picked file.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.AttachmentChooserDialog;

/**
 * 从相册选图片，结果与选择文件一样处理
 */
class ChooseAlbumListener implements View.OnClickListener {
    final NewOnlineActivity activity;
    final AttachmentChooserDialog dialog;

    ChooseAlbumListener(NewOnlineActivity activity, AttachmentChooserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.pickImage(activity, NewOnlineActivity.FILE_SELECT_CODE);
    }
}
