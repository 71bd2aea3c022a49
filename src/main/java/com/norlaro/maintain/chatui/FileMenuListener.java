/*
 * Takes a photo through the chooser dialog into the file named by the activity's savePicPath and
 * picName, using TakePhoto as the request code so the activity can match the result.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.AttachmentChooserDialog;

import java.io.File;

/**
 * 拍照发到聊天文件
 */
class FileMenuListener implements View.OnClickListener {
    final GroupFileActy activity;
    final AttachmentChooserDialog dialog;

    FileMenuListener(GroupFileActy activity, AttachmentChooserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.takePhoto(activity, new File(activity.savePicPath, activity.picName), GroupFileActy.TakePhoto);
    }
}
