/*
 * Receives file download events and posts each to the UI thread as a task. Errors go to a failure
 * task, progress goes to the progress bar and success leads to opening the file, with every task
 * reaching the activity through this object.
 */
package com.norlaro.maintain.chatui;

import com.easemob.EMCallBack;

/**
 * EMCallback 接口的实现，用于获取文件下载进度和下载完成后的文件打开。
 */
class FileDownloadCallback implements EMCallBack{
    final ShowNormalFileActivity activity;

    FileDownloadCallback(ShowNormalFileActivity activity){
        this.activity=activity;
    }

    //下载失败
    public void onError(int code, String message) {
        activity.runOnUiThread(new DownloadFailedTask(this,message));
    }

    //下载进度
    public void onProgress(int progress, String status) {
        activity.runOnUiThread(new FileProgressTask(this,progress));
    }

    //下载完毕
    public void onSuccess() {
        activity.runOnUiThread(new OpenFileTask(this));
    }
}
