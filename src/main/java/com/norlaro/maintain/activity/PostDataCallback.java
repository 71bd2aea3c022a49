/*
 * First step of submitting a shared online order. On a success code it parses the saved order into
 * activity.Info, binds the uploaded attachments to its id and then publishes it;
 * PublishOnlineCallback handles the publish response. Each failing step, here or in that later
 * callback, ends in fail or in dismissing loadingDialog. The waiting dialog therefore has to be
 * shown before the first request starts.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交给共享人员的在线单保存后：关联附件，再发布
 */
class PostDataCallback extends JsonCallback {
    final NewOnlineActivity activity;

    PostDataCallback(NewOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                String online = response.getJSONArray("objCollection").getJSONObject(0).toString();
                // Info must be set before publishing because PublishOnlineCallback reads it to
                // create the group.
                activity.Info = new Gson().fromJson(online, OnlineInfo.class);
                activity.bindAttachment(String.valueOf(activity.Info.getId()));
                activity.publicOnline(activity.Info.getId());
            } else {
                fail(activity, error.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.loadingDialog.dismiss();
    }

    /** 提交过程中的一步失败：关闭等待框并提示 */
    static void fail(NewOnlineActivity activity, String message) {
        // Static so that PublishOnlineCallback reuses the same failure handling: dismiss the
        // dialog, then show the message.
        activity.loadingDialog.dismiss();
        activity.showToast(message);
    }
}
