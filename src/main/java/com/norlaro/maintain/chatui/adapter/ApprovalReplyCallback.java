/*
 * Handles the server's answer to an approval reply. On a code below 300, it copies the status left
 * in adapter.currentItem by SystemMessageListener into the message's "status" attribute and
 * redraws the row. A JSON error is only printed, so the row keeps its old look.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.net.JsonCallback;
import com.easemob.chat.EMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复成功后这条审核消息显示为已同意或已拒绝
 */
class ApprovalReplyCallback extends JsonCallback {
    final SystemMessageAdapter adapter;
    private final ViewHolder holder;
    private final EMMessage message;

    ApprovalReplyCallback(SystemMessageAdapter adapter, ViewHolder holder, EMMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                int status = adapter.currentItem.getStatus();
                message.setAttribute("status", String.valueOf(status));
                // Maps status 5 to 1 and 6 to 2 for updateStatusViews.
                adapter.updateStatusViews(status - 4, holder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
