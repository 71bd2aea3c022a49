/*
 * Dialog button handler that closes the video recording screen, whichever button index it is
 * attached to.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

/**
 * 关闭录制界面
 */
class FinishClickListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    FinishClickListener(RecorderVideoActivity activity){
        this.activity=activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
