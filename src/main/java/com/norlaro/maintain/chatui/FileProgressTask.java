/*
 * Runnable that sets the file screen's progress bar to the value captured when the download
 * reported progress.
 */
package com.norlaro.maintain.chatui;

class FileProgressTask implements Runnable {
    final FileDownloadCallback parent;

    private final int progress;

    FileProgressTask(FileDownloadCallback parent, int progress){
        this.parent=parent;
        this.progress=progress;
    }
    public void run() {
        parent.activity.progressBar.setProgress(progress);
    }
}
