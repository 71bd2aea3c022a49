/*
 * Second step of submitting an online order. After a success code from publishing, it creates the
 * chat group from the order that PostDataCallback stored in activity.Info. An error code goes
 * through PostDataCallback.fail, and a failed request dismisses the waiting dialog.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.JsonCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线单发布后，创建发起人和共享人员的聊天群
 */
class PublishOnlineCallback extends JsonCallback {
    final NewOnlineActivity activity;

    PublishOnlineCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                activity.createOnlineGroup(activity.Info);
            } else {
                PostDataCallback.fail(activity, error.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // Unlike the error-code path, this one dismisses the dialog without showing a message from
        // here.
        activity.loadingDialog.dismiss();
    }
}
