/*
 * Handles the reply to a consultation-detail request and opens the matching screen. An unresolved
 * consultation opens the initiator or receiver view, depending on whether the logged-in user
 * created it, and any other status opens the completed view. Every path passes the same id, parsed
 * as a long, under the key data.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.activity.OnlineCompletedActivity;
import com.norlaro.maintain.activity.OnlineReceUnderwayActy;
import com.norlaro.maintain.activity.OnlineUnderwayActivity;
import com.norlaro.maintain.net.JsonCallback;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作通知查看详情
 */
class FetchNoticeTargetCallback extends JsonCallback {
    final WorkNoticeItemClickListener parent;

    /**
     * Id of the consultation being opened; it is kept as text and parsed to a long only when a
     * screen is launched.
     */
    private final String fileId;

    FetchNoticeTargetCallback(WorkNoticeItemClickListener parent, String fileId){
        this.parent=parent;
        this.fileId=fileId;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONObject error = jsonObject.getJSONObject("error");
            // Codes below 300 count as success; for any other code nothing opens.
            if (error.getInt("code") < 300) {
                // Only the first object of the collection is read.
                JSONObject object= jsonObject.getJSONArray("objCollection").getJSONObject(0);
                // Status "1" means unresolved, and any other status value goes to the completed
                // screen.
                if ("1" .equals(object.getString("status"))) {
                    //未解决
                    if (WorkNoticeActy.currUser.getId().equals(object.getString("creator"))) {
                        //当前登录用户为发起人
                        Intent intent = new Intent(parent.activity, OnlineUnderwayActivity.class);
                        intent.putExtra("data", Long.parseLong(fileId));
                        parent.activity.startActivity(intent);
                    } else {
                        //当前登录用户为接收人
                        Intent intent = new Intent(parent.activity, OnlineReceUnderwayActy.class);
                        intent.putExtra("data", Long.parseLong(fileId));
                        parent.activity.startActivity(intent);
                    }
                } else {
                    //已解决
                    Intent intent = new Intent(parent.activity, OnlineCompletedActivity.class);
                    intent.putExtra("data", Long.parseLong(fileId));
                    parent.activity.startActivity(intent);
                }
            }
        } catch (JSONException e1) {
            // A malformed body, such as a missing error, status or creator field, is only logged
            // and no screen opens.
            e1.printStackTrace();
        }
    }
}
