/*
 * Runnable that sets the video screen's progress bar to the value reported by the download
 * callback.
 */
package com.norlaro.maintain.chatui;

class VideoProgressTask implements Runnable {
    final VideoDownloadCallback parent;

    private final int progress;

    VideoProgressTask(VideoDownloadCallback parent,int progress){
        this.parent=parent;
        this.progress=progress;
    }
    public void run() {
        parent.activity.progressBar.setProgress(progress);
    }
}
