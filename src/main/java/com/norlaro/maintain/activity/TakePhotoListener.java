/*
 * Opens the camera through the attachment dialog. The photo is aimed at EditLogActivity's
 * savePicPath/picName, and the TakePhoto request code lets onActivityResult recognise the return.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.widget.AttachmentChooserDialog;

import java.io.File;

/**
 * 拍照：照片存到savePicPath/picName，返回后在onActivityResult中命名并上传
 */
class TakePhotoListener implements View.OnClickListener {
    final EditLogActivity activity;
    final AttachmentChooserDialog dialog;

    TakePhotoListener(EditLogActivity activity, AttachmentChooserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // savePicPath and picName are read at click time, so both must be set before the button
        // can be pressed.
        dialog.takePhoto(activity, new File(activity.savePicPath, activity.picName), EditLogActivity.TakePhoto);
    }
}
