/*
 * Loads one log by the id string in the "data" extra from work/notes/{id}, with a loading dialog
 * attached to the request. On success it opens EditLogActivity with the parsed MyLog as its "data"
 * extra. The activity sets no layout of its own and finishes after every outcome, so it only turns
 * an id into the editing screen.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按"data"中的日志编号加载日志，交给EditLogActivity显示
 */
public class LogDetilsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient client = new ApiClient(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject error = response.getJSONObject("error");
                    if (error.getInt("code") < 300) {
                        String log = response.getJSONArray("objCollection").getJSONObject(0).toString();
                        Intent intent = new Intent(LogDetilsActivity.this, EditLogActivity.class);
                        intent.putExtra("data", new Gson().fromJson(log, MyLog.class));
                        startActivity(intent);
                    } else {
                        showToast(error.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, after an error code and after a parse failure alike, so this
                // screen always closes once a response arrives.
                finish();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The parent's failure handling runs first, then the screen closes just as it does
                // on success.
                super.onFailure(error, msg);
                finish();
            }
        });
        client.setDialog(createLoadingDialog(-1));
        // The extra is read as a string and formatted straight into the path, so "42" gives
        // work/notes/42.
        client.getRaw(String.format("work/notes/%s", getIntent().getStringExtra("data")));
    }
}
