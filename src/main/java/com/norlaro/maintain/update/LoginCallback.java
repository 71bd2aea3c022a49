/*
 * Handles the login response. On an error code below 300 it takes the first objCollection entry as
 * the current user and announces the login by broadcast. It then stores the avatar in the default
 * preferences, starts push registration, and loads the chat groups and conversations. Finally it
 * asks LoginHelper to fetch friends and groups from the server. Any exception is printed and skips
 * the remaining steps, so a failure midway leaves the earlier steps done.
 */
package com.norlaro.maintain.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushManager;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class LoginCallback extends JsonCallback {
    final LoginHelper helper;
    private final Context context;

    @Override
    public void onFailure(HttpException httpException, String s) {
        super.onFailure(httpException, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONObject userJson;
        try {
            if (jsonObject.getJSONObject("error").getInt("code") < 300) {
                userJson = jsonObject.getJSONArray("objCollection").getJSONObject(0);
                // The user is kept in the static BaseActivity.currUser, so it is set before the
                // broadcast goes out.
                BaseActivity.currUser = new Gson().fromJson(userJson.toString(), UserInfo.class);
                Intent intent = new Intent("action_user_login");
                context.sendBroadcast(intent);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                String s;
                // A null avatar is stored as an empty string, so the "image" key is always
                // written.
                if (BaseActivity.currUser.getAvatar() == null) {
                    s = "";
                } else {
                    s = BaseActivity.currUser.getAvatar();
                }
                editor.putString("image", s);
                // commit writes the preference synchronously before the push and chat steps run.
                editor.commit();
                PushManager.startWork(context.getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                // The friend and group requests start only after the local groups and
                // conversations have been loaded.
                helper.loadFriends();
                helper.loadGroups();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    LoginCallback(LoginHelper loginHelper, Context context) {
        helper = loginHelper;
        this.context = context;
    }
}
