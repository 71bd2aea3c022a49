package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.db.TopChatStore;
import com.norlaro.maintain.bean.TopUser;
import com.norlaro.maintain.widget.SwitchToggleListener;

import java.util.HashMap;

/**
 * Pins or unpins the group conversation. The in-memory topMap and the TopChatStore rows must stay
 * in step, and both are keyed by the conversation's user name.
 */
class GroupTopToggleListener implements SwitchToggleListener {
	final GroupSettingActy activity;

	GroupTopToggleListener(GroupSettingActy groupsettingacty) {
		activity = groupsettingacty;
	}

	// Both directions flip the pinned state: remove the conversation if pinned, pin it otherwise.
	public void toggleToOff(View view) {
		activity.chatSwitch.setOpened(false);
		// Unpinning touches both the map and the store. Changing only one would leave them
		// disagreeing about which chats are pinned.
		if (activity.topMap.containsKey(activity.conversation.getUserName())) {
			activity.topMap.remove(activity.conversation.getUserName());
			(new TopChatStore(activity))
					.deleteTopUser(activity.conversation.getUserName());
			return;
		}
		TopUser topuser = new TopUser();
		topuser.setTime(System.currentTimeMillis());
		topuser.setType(1);
		topuser.setUserName(activity.conversation.getUserName());
		// Passing a one-entry map to putAll has the same effect as a plain put of that entry.
		HashMap hashmap = new HashMap();
		hashmap.put(activity.conversation.getUserName(), topuser);
		activity.topMap.putAll(hashmap);
		(new TopChatStore(activity)).saveTopUser(topuser);
	}

	public void toggleToOn(View view) {
		activity.chatSwitch.setOpened(true);
		if (activity.topMap.containsKey(activity.conversation.getUserName())) {
			activity.topMap.remove(activity.conversation.getUserName());
			(new TopChatStore(activity))
					.deleteTopUser(activity.conversation.getUserName());
			return;
		}
		TopUser topuser = new TopUser();
		topuser.setTime(System.currentTimeMillis());
		topuser.setType(1);
		topuser.setUserName(activity.conversation.getUserName());
		HashMap hashmap = new HashMap();
		hashmap.put(activity.conversation.getUserName(), topuser);
		activity.topMap.putAll(hashmap);
		(new TopChatStore(activity)).saveTopUser(topuser);
	}
}
