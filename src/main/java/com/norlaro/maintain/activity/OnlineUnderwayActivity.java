/*
 * Detail screen for one online order. onCreate requests realtime/{id} using the long id from the
 * "data" extra, with a loading dialog attached. show fills the text views from the first returned
 * OnlineInfo, and tapping the device view opens DevicedetailActivity with that device. The device
 * field links show to openDevice, so a tap does nothing before the response arrives or when the
 * order has no devices. Subclasses reuse all of this unchanged.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线单详情：按"data"中的编号从realtime/{id}加载，显示主题、内容、项目、设备和状态，点击设备查看设备详情。
 * 发起人看进行中的单用本页，接收人和已完成的单用其子类
 */
@ContentView(R.layout.activity_online_detail)
public class OnlineUnderwayActivity extends BaseActivity {
    @ViewInject(R.id.online_subject)
    private TextView subjectText;
    @ViewInject(R.id.online_content)
    private TextView contentText;
    @ViewInject(R.id.online_project)
    private TextView projectText;
    @ViewInject(R.id.online_device)
    private TextView deviceText;
    @ViewInject(R.id.online_status)
    private TextView statusText;
    /**
     * Set only by show, to the order's first device; it stays null when there are none.
     */
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.online_detail);
        ApiClient client = new ApiClient(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject error = response.getJSONObject("error");
                    if (error.getInt("code") < 300) {
                        String online = response.getJSONArray("objCollection").getJSONObject(0).toString();
                        show(new Gson().fromJson(online, OnlineInfo.class));
                    } else {
                        showToast(error.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        client.setDialog(createLoadingDialog(-1));
        // A missing extra gives 0, so the request becomes realtime/0.
        client.getRaw(String.format("realtime/%s", getIntent().getLongExtra("data", 0)));
    }

    private void show(OnlineInfo online) {
        subjectText.setText(online.getSubject());
        contentText.setText(online.getContent());
        // The project is optional; without one, the project view keeps its layout text.
        if (online.getProject() != null) {
            projectText.setText(online.getProject().getName());
        }
        if (online.getDevices() != null && !online.getDevices().isEmpty()) {
            // Only the first device from the collection's iterator is shown and opened, in
            // whatever order the collection iterates.
            device = online.getDevices().iterator().next();
            deviceText.setText(device.getName());
        }
        // Status indexes the same online_status array as OnlineMyFragment, so the label here
        // matches the one in the list.
        statusText.setText(getResources().getStringArray(R.array.online_status)[online.getStatus()]);
    }

    @OnClick(R.id.online_device)
    private void openDevice(View v) {
        if (device != null) {
            Intent intent = new Intent(this, DevicedetailActivity.class);
            intent.putExtra("data", device);
            startActivity(intent);
        }
    }
}
