/*
 * Shows one schedule read-only. The status label comes straight from the launching Intent, while
 * content, expiry and reminder come from a single GET whose callback fills the injected TextViews.
 * Until that reply arrives, those three views keep their layout defaults.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.Schedule;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日程详情：按"data"中的编号从work/plans/{id}加载；"status"为0时未过期，为1时已过期
 */
@ContentView(R.layout.activity_schedule_detail)
public class ScheduleDetilsActivity extends BaseActivity {
    @ViewInject(R.id.schedule_content)
    private TextView contentText;
    @ViewInject(R.id.expire_date)
    private TextView expireText;
    @ViewInject(R.id.remind_time)
    private TextView remindText;
    @ViewInject(R.id.schedule_status)
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.schedule_detail);
        // The status extra indexes the schedule_status array directly and defaults to 0, so a
        // value outside the array's range throws as the screen opens.
        statusText.setText(getResources().getStringArray(R.array.schedule_status)[getIntent().getIntExtra("status", 0)]);
        ApiClient client = new ApiClient(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject error = response.getJSONObject("error");
                    if (error.getInt("code") < 300) {
                        // Only the first element of objCollection is read; an empty array raises
                        // JSONException and leaves the fields unfilled.
                        String plan = response.getJSONArray("objCollection").getJSONObject(0).toString();
                        Schedule schedule = new Gson().fromJson(plan, Schedule.class);
                        contentText.setText(schedule.getContent());
                        expireText.setText(schedule.getExpireDate());
                        // An isRemind of 1 shows the stored remind time, and any other value shows
                        // the no_remind text.
                        remindText.setText(schedule.getIsRemind() == 1 ? schedule.getRemindTime() : getString(R.string.no_remind));
                    } else {
                        showToast(error.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The loading dialog is attached before getRaw so that it covers the request.
        client.setDialog(createLoadingDialog(-1));
        // The id comes from the long extra data and defaults to 0, so an id of 42 requests
        // work/plans/42.
        client.getRaw(String.format("work/plans/%s", getIntent().getLongExtra("data", 0)));
    }
}
