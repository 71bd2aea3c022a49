/*
 * Applies a server list of groups to the groups the chat SDK already holds locally. For each entry
 * it sets the affiliation count and replaces the group's members with the non-empty member ids
 * from the entry's affiliations, followed by the group owner. Only responses with an error code
 * below 300 are processed. Any exception ends the loop, leaving earlier groups updated and later
 * ones untouched.
 */
package com.norlaro.maintain.update;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.norlaro.maintain.net.JsonCallback;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupAffiliationsCallback extends JsonCallback {
    final GroupLoader loader;

    @Override
    public void onFailure(HttpException httpException, String s) {
        super.onFailure(httpException, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject.getJSONObject("error").getInt("code") < 300) {
                JSONArray jsonArray = jsonObject.getJSONArray("objCollection");
                int i = 0;
                while (i < jsonArray.length()) {
                    JSONObject groupJson = jsonArray.getJSONObject(i);
                    // Looks up the locally known group by the entry's id.
                    EMGroup emGroup = EMGroupManager.getInstance().getGroup(groupJson.getString("id"));
                    emGroup.setAffiliationsCount(groupJson.getInt("affiliations_count"));
                    // The affiliations field arrives as a string, and all backslashes are removed
                    // before it is parsed as a JSON array, e.g. [{\"member\":\"u1\"}] becomes
                    // [{"member":"u1"}].
                    com.alibaba.fastjson.JSONArray affiliations = JSON.parseArray(groupJson.getString("affiliations").replaceAll("\\\\", ""));
                    List list = new ArrayList();
                    for (int j = 0; j < affiliations.size(); j++) {
                        // Entries whose member string is empty are skipped.
                        if (!StringUtils.isEmpty(affiliations.getJSONObject(j).getString("member"))) {
                            list.add(affiliations.getJSONObject(j).getString("member"));
                        }
                    }

                    // The owner is appended after the affiliated members, so it is in the list
                    // even when no entry names it.
                    list.add(emGroup.getOwner());
                    if (emGroup.getMembers() != null && emGroup.getMembers().size() != 0) {
                        List<String> members = emGroup.getMembers();
                        // Clears the existing members one by one, last index first, before the new
                        // list is set.
                        for (int k = members.size() - 1; k >= 0; k--) {
                            emGroup.removeMember(members.get(k));
                        }
                    }
                    emGroup.setMembers(list);
                    i++;
                }
            }
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    GroupAffiliationsCallback(GroupLoader groupLoader) {
        loader = groupLoader;
    }
}
