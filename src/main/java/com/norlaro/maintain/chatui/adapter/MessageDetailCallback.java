package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待处理的审核消息查到服务器上的状态后显示：0待处理，5、6为已同意、已拒绝
 */
class MessageDetailCallback extends JsonCallback {
    final SystemMessageAdapter adapter;
    private final ViewHolder holder;

    MessageDetailCallback(SystemMessageAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                int status = response.getJSONArray("objCollection").getJSONObject(0).getInt("status");
                adapter.updateStatusViews(status >= 5 ? status - 4 : status, holder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
