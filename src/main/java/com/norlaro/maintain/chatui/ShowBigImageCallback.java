/*
 * Receives download events for ShowBigImageActivity from the chat SDK, which may call from another
 * thread, so every view change is posted with runOnUiThread. It reads the activity's localFilePath
 * and progress dialog directly.
 */
package com.norlaro.maintain.chatui;

import com.easemob.EMCallBack;

import java.io.File;

/**
 * 大图下载：显示进度，完成后在界面线程解码显示；失败时删去下了一半的文件并关闭进度
 */
class ShowBigImageCallback implements EMCallBack {
    final ShowBigImageActivity activity;

    ShowBigImageCallback(ShowBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new DecodeImageTask(this));
    }

    @Override
    public void onError(int code, String message) {
        new File(activity.localFilePath).delete();
        activity.runOnUiThread(new DismissProgressTask(this));
    }

    @Override
    public void onProgress(final int progress, String status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends the percentage to the downloading text, e.g. progress 42 gives that text
                // followed by "42%".
                activity.pd.setMessage(activity.getString(com.norlaro.maintain.R.string.downing) + progress + "%");
            }
        });
    }
}
