/*
 * Closes the new-schedule screen with submit_success once the server answers with a code below
 * 300. A code of 300 or more shows the server's message and leaves the form open.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.R;
import com.norlaro.maintain.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日程保存后提示并关闭
 */
class ScheduleSubmitCallback extends JsonCallback {
    final NewScheduleActy activity;

    ScheduleSubmitCallback(NewScheduleActy activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                activity.showToast(R.string.submit_success);
                activity.finish();
            } else {
                activity.showToast(error.getString("message"));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, so the user sees no feedback at all.
            e.printStackTrace();
        }
    }
}
