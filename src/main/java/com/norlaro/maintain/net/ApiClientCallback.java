/*
 * Adapts the xUtils string callbacks for one ApiClient into calls on its JsonCallback. onStart
 * calls showLoading, and both the failure and success paths end in hideLoading. A 403 failure
 * opens LoginActivity instead of reaching the callback. A successful response is parsed as JSON
 * before the callback sees it, and a response whose error.code is below 300 may also replace the
 * shared session cookie store.
 */
package com.norlaro.maintain.net;

import android.content.Intent;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.LoginActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

class ApiClientCallback extends RequestCallBack<String> {
    final ApiClient client;

    ApiClientCallback(ApiClient client) {
        this.client = client;
    }

    @Override
    public void onStart() {
        client.showLoading();
        client.callback.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        client.callback.onLoading(total, current, isUploading);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // callback.onFailure is not called for a 403, but hideLoading below still runs.
        if (error.getExceptionCode() == 403) {
            Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MaintainApplication.getInstance().startActivity(intent);
        } else {
            client.callback.onFailure(error, msg);
        }
        client.hideLoading();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            // A body that is not JSON, or that lacks an "error" object with an int "code", throws
            // JSONException, and onFailure is called instead of onSuccess.
            JSONObject jobj = new JSONObject(response.result);
            JSONObject error = jobj.getJSONObject("error");
            int code = error.getInt("code");
            // Codes of 300 or more still reach callback.onSuccess, so callbacks must check
            // error.code themselves.
            if (code < 300) {
                if (client.getCancelable()) {
                    MaintainApplication.cookieStore = ((DefaultHttpClient) client.httpUtils.getHttpClient()).getCookieStore();
                }
            }
            client.callback.onSuccess(jobj);
            client.hideLoading();
        } catch (JSONException e) {
            e.printStackTrace();
            // Wrapping the parse error in an HttpException lets the same onFailure handle both
            // network and format errors; the default one shows a toast.
            client.callback.onFailure(new HttpException(e), e.getMessage());
            client.hideLoading();
        }
    }
}
