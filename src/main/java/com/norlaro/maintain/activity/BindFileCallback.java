/*
 * Completes one file upload by binding it to a log. On success the local FileInfo takes the id and
 * uuid of the server record, gets downStatus 0, and the record joins downLoadFileData. A server
 * error or a transport failure instead passes the file to UploadFileCallback.dropFile.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传的文件关联到日志后成为服务器附件，上传状态结束
 */
class BindFileCallback extends JsonCallback {
    final EditLogActivity activity;
    final FileInfo file;
    /** 发起关联时的服务器文件记录 */
    final DownloadFileInfo record;

    BindFileCallback(EditLogActivity activity, FileInfo file) {
        this.activity = activity;
        this.file = file;
        // Read once at construction, so a later change to activity.downloadFileInfo does not alter
        // which record this reply applies to.
        this.record = activity.downloadFileInfo;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                file.setId(record.getId());
                file.uuid = record.getUuid();
                file.downStatus = 0;
                activity.downLoadFileData.add(record);
                // The record is added to downLoadFileData before the refresh, so the list shows
                // the bound file at once.
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.showToast(error.getString("message"));
                UploadFileCallback.dropFile(activity, file);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        UploadFileCallback.dropFile(activity, file);
    }
}
