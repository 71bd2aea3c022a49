/*
 * Handles the server reply for contacts that are missing locally, on behalf of CreateChatActy. It
 * turns each returned user into a UserInfo, saves it in the activity's database and appends it to
 * the activity's list, then refreshes the adapter and closes the loading dialog.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地没有的联系人资料取回后保存并加到列表
 */
class AvatarCallback extends JsonCallback {
    final CreateChatActy activity;

    AvatarCallback(CreateChatActy activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Any code below 300 counts as success; otherwise nothing is added, but the refresh
            // and dismiss below still run.
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray users = response.getJSONArray("objCollection");
                for (int i = 0; i < users.length(); i++) {
                    // Each array element is parsed on its own, so a parse failure stops the loop,
                    // but users already handled stay saved and listed.
                    UserInfo user = new Gson().fromJson(users.getJSONObject(i).toString(), UserInfo.class);
                    activity.db.saveUser(user);
                    activity.list.add(user);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so even on malformed JSON the list redraws and the loading dialog
        // closes.
        activity.adapter.notifyDataSetChanged();
        activity.loadingDialog.dismiss();
    }
}
