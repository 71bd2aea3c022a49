/*
 * Dialog button handler that closes the dialog and sends the recorded video, passing null to the
 * activity's send method.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

/**
 * 发送录制的视频
 */
class SendVideoClickListener implements DialogInterface.OnClickListener {

    final RecorderVideoActivity activity;

    SendVideoClickListener(RecorderVideoActivity activity){
        this.activity=activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendVideo(null);
    }
}
