/*
 * On download success, hands the downloaded file to the library's file opener and then closes the
 * download screen.
 */
package com.norlaro.maintain.chatui;

import com.easemob.util.FileUtils;

/**
 * 打开文件
 */
class OpenFileTask implements Runnable {
    final FileDownloadCallback parent;

    OpenFileTask(FileDownloadCallback parent){
        this.parent=parent;
    }

    public void run() {
        FileUtils.openFile(parent.activity.file,parent.activity);
        parent.activity.finish();
    }
}
