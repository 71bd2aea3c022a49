/*
 * Reports the result of binding attachments to an online record. Codes of 300 or more show the
 * server message, and lower codes pass silently.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附件关联到在线单；失败时提示服务器的信息
 */
class BindAttachmentCallback extends JsonCallback {
    final NewOnlineActivity activity;

    BindAttachmentCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A reply without an error object throws JSONException, which is only printed.
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") >= 300) {
                activity.showToast(error.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
