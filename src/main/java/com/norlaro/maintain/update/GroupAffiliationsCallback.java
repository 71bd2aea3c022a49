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
    public void onFailure(HttpException httpexception, String s) {
        super.onFailure(httpexception, s);
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        try {
            // Codes below 300 count as success; any other code ignores the response. An exception
            // stops the remaining groups, and groups already updated keep their changes.
            if (jsonobject.getJSONObject("error").getInt("code") < 300) {
                JSONArray jsonarray = jsonobject.getJSONArray("objCollection");
                int i = 0;
                while (i < jsonarray.length()) {
                    JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                    EMGroup emgroup = EMGroupManager.getInstance().getGroup(jsonobject1.getString("id"));
                    emgroup.setAffiliationsCount(jsonobject1.getInt("affiliations_count"));
                    // Backslashes are removed from the affiliations text before fastjson parses it
                    // as an array.
                    com.alibaba.fastjson.JSONArray jsonarray1 = JSON.parseArray(jsonobject1.getString("affiliations").replaceAll("\\\\", ""));
                    List list = new ArrayList();
                    for (int j = 0; j < jsonarray1.size(); j++) {
                        // Entries whose member is empty are skipped.
                        if (!StringUtils.isEmpty(jsonarray1.getJSONObject(j).getString("member"))) {
                            list.add(jsonarray1.getJSONObject(j).getString("member"));
                        }
                    }

                    // The owner is always appended after the listed members.
                    list.add(emgroup.getOwner());
                    if (emgroup.getMembers() != null && emgroup.getMembers().size() != 0) {
                        List list1 = emgroup.getMembers();
                        // Going from the end keeps the remaining indices valid if removeMember
                        // shrinks this list.
                        for (int k = -1 + list1.size(); k >= 0; k--) {
                            emgroup.removeMember((String)list1.get(k));
                        }
                    }
                    // The new list replaces the group's members; nothing from the old list is
                    // merged.
                    emgroup.setMembers(list);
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
