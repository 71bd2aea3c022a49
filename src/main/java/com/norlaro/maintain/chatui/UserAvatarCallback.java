/*
 * Handles the reply to the user lookup sent after older work notices load. It stores each returned
 * user not yet in the local database, then refreshes the list and stops the refresh indicator.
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
 * 用户头像请求回调
 */
class UserAvatarCallback extends JsonCallback {

    final WorkNoticeLoadMoreListener parent;

    UserAvatarCallback(WorkNoticeLoadMoreListener parent){
        this.parent=parent;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        // On failure the loading flag and the pull's refresh indicator are cleared.
        parent.activity.refreshLayout.setLoading(false);
        parent.activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONObject error = jsonObject.getJSONObject("error");
            // A code of 300 or more skips saving, but the list is still refreshed and the
            // indicator stopped.
            if (error.getInt("code") < 300) {
                JSONArray array = jsonObject.getJSONArray("objCollection");
                for (int j = 0; j < array.length(); j++) {
                    UserInfo user = new Gson().fromJson(array.getJSONObject(j).toString(), UserInfo.class);
                    // Users already stored are skipped, so a repeated id is saved at most once.
                    if (!parent.activity.db.hasUser(user.getId())) {
                        parent.activity.db.saveUser(user);
                    }
                }
            }
            parent.activity.adapter.notifyDataSetChanged();
            parent.activity.refreshLayout.setRefreshing(false);
        } catch (JSONException e) {
            // A malformed body stops the indicator without refreshing the list.
            e.printStackTrace();
            parent.activity.refreshLayout.setRefreshing(false);
        }
    }
}
