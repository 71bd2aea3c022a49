/*
 * Runs when a file download fails. It deletes any partial file, shows the failure text with the
 * error message appended and closes the screen.
 */
package com.norlaro.maintain.chatui;

import android.widget.Toast;

import com.norlaro.maintain.R;

/**
 * 下载失败
 */
class DownloadFailedTask implements Runnable{
    final FileDownloadCallback parent;

    private final String message;

    DownloadFailedTask(FileDownloadCallback parent,String message){
        this.parent=parent;
        this.message=message;
    }

    public void run() {
        // Only an existing regular file is deleted, so a null path or a directory is left alone.
        if (parent.activity.file!=null&&parent.activity.file.exists()&&parent.activity.file.isFile()){
            parent.activity.file.delete();
        }
        String failedText = parent.activity.getResources().getString(R.string.Failed_to_download_file);
        Toast.makeText(parent.activity,failedText+message,Toast.LENGTH_SHORT).show();
        parent.activity.finish();
    }
}
