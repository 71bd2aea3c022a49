/*
 * Switch listener that pins or unpins the current conversation, keyed by its user name. It keeps
 * the activity's in-memory topMap and the TopChatStore database in step. Unpinning removes the
 * entry from both; pinning builds a TopUser with the current time and type 1 and stores it in
 * both.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.db.TopChatStore;
import com.norlaro.maintain.bean.TopUser;
import com.norlaro.maintain.widget.SwitchToggleListener;


class GroupTopToggleListener implements SwitchToggleListener {
	final GroupSettingActy activity;

	GroupTopToggleListener(GroupSettingActy groupSettingActy) {
		activity = groupSettingActy;
	}

	// Both directions flip the pinned state: remove the conversation if pinned, pin it otherwise.
	public void toggleToOff(View view) {
		activity.chatSwitch.setOpened(false);
		// Whether the name is already in topMap, not the switch direction, decides between the
		// unpin path and the pin path.
		if (activity.topMap.containsKey(activity.conversation.getUserName())) {
			activity.topMap.remove(activity.conversation.getUserName());
			(new TopChatStore(activity))
					.deleteTopUser(activity.conversation.getUserName());
			// Returning here keeps the pin path below from re-adding the entry that was just
			// removed.
			return;
		}
		TopUser topUser = new TopUser();
		// The pin time is wall-clock milliseconds, so a conversation pinned later gets a larger
		// value.
		topUser.setTime(System.currentTimeMillis());
		topUser.setType(1);
		topUser.setUserName(activity.conversation.getUserName());
		activity.topMap.put(activity.conversation.getUserName(), topUser);
		(new TopChatStore(activity)).saveTopUser(topUser);
	}

	public void toggleToOn(View view) {
		// Same steps as toggleToOff; only the drawn switch state differs.
		activity.chatSwitch.setOpened(true);
		if (activity.topMap.containsKey(activity.conversation.getUserName())) {
			activity.topMap.remove(activity.conversation.getUserName());
			(new TopChatStore(activity))
					.deleteTopUser(activity.conversation.getUserName());
			return;
		}
		TopUser topUser = new TopUser();
		topUser.setTime(System.currentTimeMillis());
		topUser.setType(1);
		topUser.setUserName(activity.conversation.getUserName());
		activity.topMap.put(activity.conversation.getUserName(), topUser);
		(new TopChatStore(activity)).saveTopUser(topUser);
	}
}
