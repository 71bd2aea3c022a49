/*
 * Takes an attachment once it has a name, appends it to the new online order's attachment list,
 * starts its upload and redraws the list.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.update.RenameListener;

/**
 * 命名后的附件加入列表并开始上传
 */
class FileSelectCallback implements RenameListener {
    final NewOnlineActivity activity;

    FileSelectCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(FileInfo fileInfo) {
        // Added before the upload starts so the upload callback can find this object and remove it
        // if the upload fails.
        activity.mListData.add(fileInfo);
        activity.uploadFile(fileInfo);
        activity.adapter.notifyDataSetChanged();
    }
}
