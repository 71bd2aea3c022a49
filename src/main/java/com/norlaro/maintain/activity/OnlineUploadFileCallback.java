/*
 * Tracks one attachment upload for NewOnlineActivity. Progress callbacks copy the total and
 * current bytes into the FileInfo and redraw. Success stores the server id and uuid. An error code
 * or a failed request removes the file from mListData. Each instance is bound to one FileInfo, the
 * same object that sits in the activity's list.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线单附件上传：显示进度，成功后记下服务器文件id（提交时关联），失败时移出列表
 */
class OnlineUploadFileCallback extends JsonCallback {
    final NewOnlineActivity activity;
    final FileInfo file;

    OnlineUploadFileCallback(NewOnlineActivity activity, FileInfo file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        file.total = total;
        file.current = current;
        // Redraws on every progress step so the row reflects current out of total.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                JSONObject record = response.getJSONArray("objCollection").getJSONObject(0);
                file.setId(record.getString("id"));
                file.uuid = record.getString("uuid");
                // downStatus is set to 0 here and in drop, so it is cleared whichever way the
                // upload ends.
                file.downStatus = 0;
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.showToast(error.getString("message"));
                drop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        drop();
    }

    private void drop() {
        // remove finds this same FileInfo object in mListData; if the object is not there, the
        // list is unchanged.
        file.downStatus = 0;
        activity.mListData.remove(file);
        activity.adapter.notifyDataSetChanged();
    }
}
