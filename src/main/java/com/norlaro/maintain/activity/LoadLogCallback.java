/*
 * Turns the first entry of objCollection into a MyLog and passes it to the activity's
 * initVarRequest. When the code is 300 or more, it shows the server's message instead.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志信息返回后显示到页面
 */
class LoadLogCallback extends JsonCallback {
    final EditLogActivity activity;

    LoadLogCallback(EditLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                String log = response.getJSONArray("objCollection").getJSONObject(0).toString();
                activity.initVarRequest(new Gson().fromJson(log, MyLog.class));
            } else {
                activity.showToast(error.getString("message"));
            }
        } catch (JSONException e) {
            // A missing error or objCollection field ends here and leaves the page unchanged.
            e.printStackTrace();
        }
    }
}
