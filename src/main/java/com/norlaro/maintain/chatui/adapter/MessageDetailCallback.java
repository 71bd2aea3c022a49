/*
 * Handles the server's state for one pending approval. On a code below 300, it reads status from
 * the first element of objCollection. An empty objCollection throws JSONException, which is caught
 * and printed, so the item stays pending.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待处理的审核消息查到服务器上的状态：0仍待处理；其他状态（5、6为已同意、已拒绝）存入这条消息并重画列表，
 * 各行按自己的消息显示
 */
class MessageDetailCallback extends JsonCallback {
    final SystemMessageAdapter adapter;
    private final SystemInformationItem item;

    MessageDetailCallback(SystemMessageAdapter adapter, SystemInformationItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                int status = response.getJSONArray("objCollection").getJSONObject(0).getInt("status");
                if (status != 0) {
                    item.setStatus(status);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
