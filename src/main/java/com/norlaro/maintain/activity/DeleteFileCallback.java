/*
 * Applies a server-side attachment delete to the log editor. On a code below 300 it removes the
 * entry at index from downLoadFileData and the FileInfo from fileData, then refreshes. Other codes
 * show the server message and keep both lists as they are.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器删除附件后，从两个列表中移除
 */
class DeleteFileCallback extends JsonCallback {
    final EditLogActivity activity;
    final int index;
    final FileInfo file;

    DeleteFileCallback(EditLogActivity activity, int index, FileInfo file) {
        this.activity = activity;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                // Removed by position here but by object in fileData. index is the position
                // captured when the delete was requested.
                activity.downLoadFileData.remove(index);
                activity.fileData.remove(file);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.showToast(error.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
