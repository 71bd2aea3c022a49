/*
 * Joins the ids of every group the chat client has loaded into one comma-separated list and asks
 * the server for their memberships. GroupAffiliationsCallback, which is given this loader, handles
 * the reply.
 */
package com.norlaro.maintain.update;

import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器取已加载群组的成员，由GroupAffiliationsCallback替换各群的成员
 */
class GroupLoader {

	void load() {
		StringBuilder ids = new StringBuilder();
		for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
			if (ids.length() > 0)
				ids.append(",");
			ids.append(group.getGroupId());
		}
		Map<String, String> params = new HashMap<String, String>();
		// Groups "a" and "b" send "a,b". With no groups the parameter is still sent, as an empty
		// string.
		params.put("groupIds", ids.toString());
		new ApiClient(new GroupAffiliationsCallback(this)).get("group/affiliations", params);
	}
}
