/*
 * Handles the friend-list response: when the error code is below 300, the objCollection array goes
 * to LoginHelper.saveFriends. Other codes are ignored, and a body without the expected keys is
 * printed and dropped. Request failures do nothing, since onFailure is empty.
 */
package com.norlaro.maintain.update;

import com.norlaro.maintain.net.JsonCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendListCallback extends JsonCallback {
    final LoginHelper helper;

    @Override
    public void onFailure(HttpException httpException, String s) {
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject.getJSONObject("error").getInt("code") < 300) {
                JSONArray jsonArray = jsonObject.getJSONArray("objCollection");
                helper.saveFriends(jsonArray);
            }
            return;
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    FriendListCallback(LoginHelper loginHelper) {
        helper = loginHelper;
    }
}
