/*
 * Adds the users returned by the server to ChooseAtActy.userList, then hands the whole list to
 * GroupMembersLoadTask for grouping.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可@的人员返回后加到userList之后，再分组显示
 */
class UserListCallback extends JsonCallback {
    final ChooseAtActy activity;

    UserListCallback(ChooseAtActy activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray array = response.getJSONArray("objCollection");
                for (int i = 0; i < array.length(); i++) {
                    // Appends without clearing, so users already in userList stay ahead of the new
                    // ones.
                    activity.userList.add(new Gson().fromJson(array.getJSONObject(i).toString(), UserInfo.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so grouping starts even after an error code or a
        // malformed reply, using whatever userList holds.
        new GroupMembersLoadTask(activity).execute(activity.userList);
    }
}
