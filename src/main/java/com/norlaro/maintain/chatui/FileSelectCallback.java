/*
 * Once a chosen file has been named, hands it to the activity's uploadFile to be sent into the
 * chat.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.update.RenameListener;

/**
 * 命名后的文件发到聊天中
 */
class FileSelectCallback implements RenameListener {
    final GroupFileActy activity;

    FileSelectCallback(GroupFileActy activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        activity.uploadFile(fileInfo);
    }
}
