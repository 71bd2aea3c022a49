/*
 * Merges users returned by the server into the adapter's user cache, fills missing display names
 * in its name cache, then asks the adapter to redraw.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.norlaro.maintain.update.StringUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取用户信息
class UserInfoCallback extends JsonCallback {
    final ChatMessageAdapter adapter;

    UserInfoCallback(ChatMessageAdapter foo) {
        this.adapter = foo;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject.getJSONObject("error").getInt("code")
                    < 300) {
                JSONArray arrays = jsonObject.getJSONArray("objCollection");
                for (int i = 0; i < arrays.length(); i++) {
                    UserInfo u = new Gson().fromJson(arrays.getJSONObject(i).toString(), UserInfo.class);
                    // Users already cached by id are skipped, so a repeated id in this reply or a
                    // later one does not replace the cached entry or its name.
                    if (!this.adapter.userCache.contains(u.getId())) {
                        this.adapter.userCache.put(u);
                        // A name is written only when StringUtils.isEmpty holds for the name
                        // cache's value for that id, so a name set elsewhere is kept.
                        if (this.adapter.userCache.contains(u.getId()) && StringUtils.isEmpty(this.adapter.nameCache.get(u.getId()))) {
                            this.adapter.nameCache.put(u.getId(), this.adapter.userCache.get(u.getId()).getChatName());
                        }
                    }
                }
            }
            // notifyDataSetChanged runs for any code, including 300 and above, but is skipped when
            // a JSONException is thrown first.
            this.adapter.notifyDataSetChanged();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
