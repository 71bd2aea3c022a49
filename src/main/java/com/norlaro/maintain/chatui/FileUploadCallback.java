/*
 * Tracks one file message upload for the group file list. The constructor starts a timer that
 * redraws the file's row on the UI thread every 300 ms, showing the progress that onProgress
 * stores in fileInfo.current. Success or error stops the timer, sets the final status (0 or 3) on
 * the UI thread and redraws the row once more.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.FileInfo;
import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件消息发送：计时器每0.3秒刷新这一行的进度；成功时记下云端地址，失败时标为失败
 */
class FileUploadCallback implements EMCallBack {
    final GroupFileActy activity;
    final FileInfo fileInfo;
    final String time;
    final Timer timer;
    final EMMessage message;

    FileUploadCallback(final GroupFileActy activity, final FileInfo fileInfo, String time, Timer timer, EMMessage message) {
        this.activity = activity;
        this.fileInfo = fileInfo;
        this.time = time;
        this.timer = timer;
        this.message = message;
        // The first run is immediate, so the row shows its state before any progress is reported.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRow();
                    }
                });
            }
        }, 0, 300);
    }

    /** 刷新这一行（在最新一组的第一个），不在屏幕上时不刷新 */
    private void showRow() {
        // The file is looked for in group 0 of childList only, matched against fileInfo by equals.
        FileViewHolder holder = activity.updateView(activity.listView, 0, activity.childList.get(0).indexOf(fileInfo));
        if (holder != null) {
            FileListAdapter.showState(activity, holder, fileInfo);
            activity.seeImageFile(holder, fileInfo);
        }
    }

    private void finish(final int downStatus) {
        // The timer is cancelled first so that no periodic redraw is scheduled after the final
        // status.
        timer.cancel();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status is written on the UI thread, the same thread on which showState reads it.
                fileInfo.downStatus = downStatus;
                if (downStatus == 3) {
                    activity.showToast(R.string.upload_failed);
                } else {
                    // On success, the message body's remote URL is stored as the file's uuid.
                    fileInfo.setUuid(((FileMessageBody) message.getBody()).getRemoteUrl());
                }
                showRow();
            }
        });
    }

    @Override
    public void onSuccess() {
        finish(0);
    }

    @Override
    public void onError(int code, String error) {
        finish(3);
    }

    @Override
    public void onProgress(int progress, String status) {
        fileInfo.current = progress;
    }
}
