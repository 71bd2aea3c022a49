/*
 * Handles the user lookup for the work notice screen. It saves each returned user missing from the
 * local database, then scrolls the list to its last item.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息的回调
 */
class WorkNoticeUsersCallback extends JsonCallback {
    final WorkNoticeActy activity;

    WorkNoticeUsersCallback(WorkNoticeActy activity){
        this.activity=activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONObject error = jsonObject.getJSONObject("error");
            // Codes of 300 or more skip saving, but the list is still scrolled to the end.
            if (error.getInt("code") < 300) {
                JSONArray array = jsonObject.getJSONArray("objCollection");
                for (int j = 0; j < array.length(); j++) {
                    UserInfo user = new Gson().fromJson(array.getJSONObject(j).toString(), UserInfo.class);
                    if (!activity.db.hasUser(user.getId())) {
                        activity.db.saveUser(user);
                    }
                }
            }
            // getCount() - 1 is the last row index, which is -1 when the adapter is empty.
            activity.listView.setSelection(activity.adapter.getCount() - 1);
        } catch (JSONException e1) {
            // A malformed body skips the scroll and is only logged.
            e1.printStackTrace();
        }
    }
}
