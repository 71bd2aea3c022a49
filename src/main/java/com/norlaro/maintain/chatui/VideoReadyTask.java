/*
 * Once the video has downloaded, hides the loading layout, resets the progress bar to zero and
 * shows the video from its local path.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

/**
 * 下载结果
 */
class VideoReadyTask implements Runnable {
    final VideoDownloadCallback parent;

    VideoReadyTask(VideoDownloadCallback parent){
        this.parent=parent;
    }
    public void run() {
        // 视频下载完毕
        parent.activity.loadingLayout.setVisibility(View.GONE);
        parent.activity.progressBar.setProgress(0);
        parent.activity.showLocalVideo(parent.activity.localFilePath);
    }
}
