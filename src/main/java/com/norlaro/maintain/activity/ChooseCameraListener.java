/*
 * Starts the camera through the chooser dialog, targeting the file picName inside savePicPath,
 * with request code TakePhoto. Both fields are read at click time, so they must be set before this
 * button is pressed.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.AttachmentChooserDialog;

import java.io.File;

/**
 * 拍照：照片存到savePicPath/picName，返回后命名并上传
 */
class ChooseCameraListener implements View.OnClickListener {
    final NewOnlineActivity activity;
    final AttachmentChooserDialog dialog;

    ChooseCameraListener(NewOnlineActivity activity, AttachmentChooserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.takePhoto(activity, new File(activity.savePicPath, activity.picName), NewOnlineActivity.TakePhoto);
    }
}
