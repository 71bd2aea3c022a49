/*
 * Confirm action of the attachment delete prompt. It closes activity.deleteDialog, removes the
 * file from mListData by equals and refreshes the adapter; nothing is sent to the server.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.FileInfo;

/**
 * 确认后从附件列表中移除（提交前附件还未关联到在线单）
 */
class DeleteAttachmentListener implements View.OnClickListener {
    final NewOnlineActivity activity;
    final FileInfo file;

    DeleteAttachmentListener(NewOnlineActivity activity, FileInfo file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        activity.mListData.remove(file);
        activity.adapter.notifyDataSetChanged();
    }
}
