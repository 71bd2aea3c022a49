/*
 * Reads a log's attachment list from a successful JSON response. Each parsed DownloadFileInfo goes
 * into downLoadFileData and a FileInfo built from it goes into fileData, so both lists grow
 * together. ItemLongClickListener later matches entries between the two lists by id.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志的附件列表：服务器记录存入downLoadFileData，同时加入显示列表
 */
class LoadFileListCallback extends JsonCallback {
    final EditLogActivity activity;

    LoadFileListCallback(EditLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Codes below 300 count as success. Other codes are dropped without a message.
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray files = response.getJSONArray("objCollection");
                Gson gson = new Gson();
                for (int i = 0; i < files.length(); i++) {
                    DownloadFileInfo info = gson.fromJson(files.getJSONObject(i).toString(), DownloadFileInfo.class);
                    activity.downLoadFileData.add(info);
                    activity.fileData.add(new FileInfo(info));
                }
                // Redraws once after all items are added, not once per item.
                activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
