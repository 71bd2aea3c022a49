/*
 * Handles the reply to the log save request from EditLogActivity by reading the code inside the
 * reply's error object. A code of 300 or more shows the server message and keeps the screen open.
 * A lower code either chains into shareRequest or confirms the save and finishes the activity.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.R;
import com.norlaro.maintain.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志保存后：选了共享人员就共享，否则提示并关闭
 */
class SaveLogCallback extends JsonCallback {
    final EditLogActivity activity;

    SaveLogCallback(EditLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") >= 300) {
                activity.showToast(error.getString("message"));
            } else if (activity.selectUsers != null && !activity.selectUsers.isEmpty()) {
                activity.shareRequest();
            } else {
                activity.showToast(R.string.save_success);
                activity.finish();
            }
        } catch (JSONException e) {
            // A reply without an error object or code ends here with only a stack trace, and the
            // screen stays as it was.
            e.printStackTrace();
        }
    }
}
