/*
 * Keeps, on the handler's thread, the fetched groups whose description JSON has desc "1". If none
 * match, it shows the empty view and hides the list. Otherwise it joins their ids with commas,
 * clears onlinelist and requests im/groups through OnlineGroupCallback, which refills the list and
 * sets the adapter.
 */
package com.norlaro.maintain.chatui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class OnlineGroupHandler extends Handler {
    final OnlineFragment fragment;

    OnlineGroupHandler(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case OnlineFragment.GET_LIST_OK:
                fragment.grouplist = (ArrayList<EMGroup>) msg.obj;
                for (int i = 0; i < fragment.grouplist.size(); i++) {
                    // A description that is not a JSON object has no desc code, and its group is
                    // skipped.
                    String desc = fragment.grouplist.get(i).getDescription();
                    String descCode = JSONObject.isValidObject(desc) ? JSONObject.parseObject(desc).getString("desc") : null;
                    // A null code never equals "1", so such a group is left out.
                    if ("1".equals(descCode)) {
                        fragment.onlinelist.add(fragment.grouplist.get(i));
                    }
                }
                if (fragment.onlinelist.size() <= 0) {
                    fragment.empty_view.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                } else {
                    StringBuffer ids = new StringBuffer();
                    for (EMGroup group : fragment.onlinelist) {
                        ids.append(group.getGroupId());
                        ids.append(",");
                    }
                    // Removes the trailing comma: "g1,g2," becomes "g1,g2". One always exists
                    // because the list is non-empty in this branch.
                    ids.deleteCharAt(ids.length() - 1);
                    // Cleared so the callback's refill does not duplicate these groups.
                    fragment.onlinelist.clear();
                    ApiClient apiClient = new ApiClient(new OnlineGroupCallback(this));
                    Map<String, String> params = new HashMap<>();
                    params.put("ids", ids.toString());
                    apiClient.get("im/groups", params);
                }
                break;
            default:
                break;
        }
    }
}
