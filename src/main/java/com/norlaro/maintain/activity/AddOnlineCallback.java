/*
 * Handles the server reply to saving an online draft. A code below 300 counts as success: the
 * first object in objCollection becomes the activity's Info, attachments are bound to its id, a
 * refresh broadcast goes out and the screen closes. Any other code shows the server message and
 * leaves the screen open.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 草稿保存后：关联附件，通知列表刷新并关闭
 */
class AddOnlineCallback extends JsonCallback {
    final NewOnlineActivity activity;

    AddOnlineCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                // Only the first saved record is used. An empty objCollection makes
                // getJSONObject(0) throw JSONException, which is only printed.
                String online = response.getJSONArray("objCollection").getJSONObject(0).toString();
                // Info must be set before bindAttachment, which takes its id from it.
                activity.Info = new Gson().fromJson(online, OnlineInfo.class);
                activity.bindAttachment(String.valueOf(activity.Info.getId()));
                activity.sendBroadcast(new Intent(NewOnlineActivity.ACTION_NEW_ONLINE));
                activity.showToast(R.string.save_draft_success);
                activity.finish();
            } else {
                activity.showToast(error.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
