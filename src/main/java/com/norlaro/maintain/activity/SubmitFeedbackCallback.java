/*
 * Closes the feedback screen with feedback_success once the server answers with a code below 300.
 * A code of 300 or more shows the server's message and keeps the screen open so the text can be
 * sent again.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.R;
import com.norlaro.maintain.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈提交后提示结果，成功则关闭
 */
class SubmitFeedbackCallback extends JsonCallback {
    final FeedBackActy activity;

    SubmitFeedbackCallback(FeedBackActy activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                activity.showToast(R.string.feedback_success);
                activity.finish();
            } else {
                activity.showToast(error.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
