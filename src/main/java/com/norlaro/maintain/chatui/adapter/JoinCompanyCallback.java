/*
 * Handles the server reply to a join-company action: on a code below 300 it parses the first user
 * in objCollection. It then either marks the item as already joined or sends an approval reply for
 * the adapter message at the captured position.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.norlaro.maintain.update.MessageUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//加入公司
class JoinCompanyCallback extends JsonCallback {
    final SystemMessageListener parent;
    private final SystemInformationItem item;
    private final ViewHolder holder;
    private final int position;

    JoinCompanyCallback(SystemMessageListener systemMessageAdapter, SystemInformationItem item, ViewHolder holder, int i) {
        this.parent = systemMessageAdapter;
        this.item = item;
        this.holder = holder;
        this.position = i;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // Any JSONException, such as a missing error object or an empty objCollection, is
            // caught below and only logged, so nothing on screen changes.
            if (jsonObject.getJSONObject("error").getInt("code")
                    < 300) {
                JSONArray array = jsonObject.getJSONArray("objCollection");
                UserInfo userInfo = new Gson().fromJson(array.getJSONObject(0).toString(), UserInfo.class);
                // 判断用户是否已有所属企业
                if (userInfo.getCompany() != null) {
                    // A non-null company leads to a toast and handleJoined with the item's id
                    // instead of an approval reply.
                    MessageUtils.showToast("您已加入企业");
                    this.parent.adapter.handleJoined(this.item.getId(), this.holder);
                } else {
                    this.parent.adapter.replyToApproval(5, this.holder, this.parent.adapter.messages.get(this.position));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
