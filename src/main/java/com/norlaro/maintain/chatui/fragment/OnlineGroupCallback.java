/*
 * Handles the im/groups reply for the online group list. Each returned group is looked up locally
 * by id. It is given the server's member count and a member list built from the affiliations plus
 * the owner, then appended to onlinelist. The adapter is then built over onlinelist and set on the
 * list view, and this happens whatever the reply code is.
 */
package com.norlaro.maintain.chatui.fragment;

import com.norlaro.maintain.chatui.adapter.GroupChatAdapter;
import com.norlaro.maintain.net.JsonCallback;
import com.norlaro.maintain.update.StringUtils;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OnlineGroupCallback extends JsonCallback {
    final OnlineGroupHandler handler;

    OnlineGroupCallback(OnlineGroupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // Codes below 300 count as success; any other code adds no group, but the adapter
            // below is still set over the current list.
            if (object.getJSONObject("error").getInt("code") < 300) {
                JSONArray result = object.getJSONArray("objCollection");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject r = result.getJSONObject(i);
                    EMGroup emGroup = EMGroupManager.getInstance().getGroup(r.getString("id"));
                    emGroup.setAffiliationsCount(r.getInt("affiliations_count"));

                    String ids = r.getString("affiliations");
                    // Removes every backslash, so escaped text such as [{\"member\":\"u1\"}]
                    // parses as an array of objects.
                    ids = ids.replaceAll("\\\\", "");
                    ArrayList<String> users = new ArrayList<>();
                    com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(ids);
                    for (int j = 0; j < array.size(); j++) {
                        // Empty members are skipped, and the owner is added after all the others.
                        if (!StringUtils.isEmpty(array.getJSONObject(j).getString("member"))) {
                            users.add(array.getJSONObject(j).getString("member"));
                        }
                    }
                    users.add(emGroup.getOwner());
                    if (!(emGroup.getMembers() == null || emGroup.getMembers().size() == 0)) {
                        List<String> members = emGroup.getMembers();
                        // Counting down from the last index keeps the remaining indices valid if
                        // removeMember shrinks the list returned by getMembers.
                        for (int quit = members.size() - 1; quit >= 0; quit--) {
                            emGroup.removeMember(members.get(quit));
                        }
                    }
                    emGroup.setMembers(users);
                    handler.fragment.onlinelist.add(emGroup);
                }
            }

            // An exception in any group jumps to the catch and skips the remaining groups and this
            // adapter.
            handler.fragment.adapter = new GroupChatAdapter(handler.fragment.getActivity(), handler.fragment.onlinelist, handler.fragment.sendMsg, handler.fragment.getActivity());
            handler.fragment.listView.setAdapter(handler.fragment.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
