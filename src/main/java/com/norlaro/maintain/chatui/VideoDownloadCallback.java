/*
 * Receives video download events. Progress and completion are posted to the UI thread as tasks
 * that update the screen, while an error logs the message and deletes the partial file at the
 * local path.
 */
package com.norlaro.maintain.chatui;

import android.util.Log;

import com.easemob.EMCallBack;

import java.io.File;

/**
 * 下载回调
 */
class VideoDownloadCallback implements EMCallBack {
    final ShowVideoActivity activity;

    VideoDownloadCallback(ShowVideoActivity activity){
        this.activity=activity;
    }

    public void onSuccess() {
        // 视频下载完毕
        activity.runOnUiThread(new VideoReadyTask(this));
    }

    public void onProgress(int progress, String status) {
        Log.d("ease", "video progress:" + progress);
        // 下载中
        activity.runOnUiThread(new VideoProgressTask(this,progress));
    }

    public void onError(int code, String message) {
        Log.e("###", "offline file transfer error:" + message);
        // No UI task is posted on error.
        File file = new File(activity.localFilePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
