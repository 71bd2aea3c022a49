/*
 * Follows one attachment's upload from EditLogActivity. Progress bytes are stored on the FileInfo
 * for the adapter to draw, and a successful reply leads to bindLogFile. A rejected or failed
 * upload removes the file from the list through dropFile, which both failure paths share.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附件上传：显示进度，成功后把服务器记录交给bindLogFile关联到日志，失败时移出列表
 */
class UploadFileCallback extends JsonCallback {
    final EditLogActivity activity;
    final FileInfo file;

    UploadFileCallback(EditLogActivity activity, FileInfo file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // AttachmentAdapter turns these two values into a percentage; for example, 512 of 2048
        // bytes shows 25.
        file.total = total;
        file.current = current;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                String record = response.getJSONArray("objCollection").getJSONObject(0).toString();
                // The record goes into a single activity field that every successful upload
                // overwrites, just before bindLogFile is called with this file.
                activity.downloadFileInfo = new Gson().fromJson(record, DownloadFileInfo.class);
                activity.bindLogFile(file);
            } else {
                activity.showToast(error.getString("message"));
                // A rejected upload is reported and also dropped from the list.
                dropFile(activity, file);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The base handler runs first, and only then is the row dropped.
        super.onFailure(error, msg);
        dropFile(activity, file);
    }

    /** 上传或关联失败的附件移出列表 */
    static void dropFile(EditLogActivity activity, FileInfo file) {
        // Setting downStatus to 0 stops the row from showing progress and keeps
        // AttachmentAdapter.getHttpHandlers from returning it.
        file.downStatus = 0;
        activity.fileData.remove(file);
        activity.adapter.notifyDataSetChanged();
    }
}
