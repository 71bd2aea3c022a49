/*
 * Fills the contacts screen from the users reply. It hides the loading view, copies the parsed
 * users into userList and the adapter's mListItems, and then shows or hides the empty view based
 * on userList.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录人员返回后显示；没有人员时显示空页
 */
class UsersResponseCallback extends JsonCallback {
    final ContactsActivity activity;

    UsersResponseCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The loading view is hidden first, so it disappears even when the reply is an error or
        // cannot be parsed.
        activity.findViewById(com.norlaro.maintain.R.id.loading_view).setVisibility(View.GONE);
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray array = response.getJSONArray("objCollection");
                for (int i = 0; i < array.length(); i++) {
                    activity.userList.add(new Gson().fromJson(array.getJSONObject(i).toString(), UserInfo.class));
                }
                activity.mListItems.addAll(activity.userList);
                activity.mAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This check runs after the try, so an error reply with an empty userList still shows the
        // empty view.
        activity.findViewById(com.norlaro.maintain.R.id.empty_view)
                .setVisibility(activity.userList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
