/*
 * Finishes online-record submission after the chat group is bound. Success dismisses the loading
 * dialog, broadcasts ACTION_NEW_ONLINE so lists reload, shows a toast and closes the screen. A
 * server error goes to PostDataCallback.fail with the message.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;

import com.norlaro.maintain.R;
import com.norlaro.maintain.net.JsonCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群关联到在线单后，通知列表刷新并关闭
 */
class BindOnlineGroupCallback extends JsonCallback {
    final NewOnlineActivity activity;

    BindOnlineGroupCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                activity.loadingDialog.dismiss();
                activity.sendBroadcast(new Intent(NewOnlineActivity.ACTION_NEW_ONLINE));
                activity.showToast(R.string.submit_success);
                activity.finish();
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
        // A transport failure only hides the loading dialog, leaving the form open for another
        // try.
        activity.loadingDialog.dismiss();
    }
}
