/*
 * Switch listener for a group's do-not-disturb setting. Each direction redraws the switch, edits
 * the shared MaintainApplication.notifyDisabledGroups list by the activity's groupId, and hands
 * the whole list to the chat SDK options as the groups with notifications disabled.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.widget.SwitchToggleListener;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

class GroupDisturbToggleListener implements SwitchToggleListener {
	final GroupSettingActy activity;

	GroupDisturbToggleListener(GroupSettingActy groupSettingActy) {
		activity = groupSettingActy;
	}

	public void toggleToOff(View view) {
		activity.disturbSwitch.setOpened(false);
		MaintainApplication.notifyDisabledGroups.remove(activity.groupId);
		List list = MaintainApplication.notifyDisabledGroups;
		// The SDK is given the full list again after each change, not just the one id.
		EMChatManager.getInstance().getChatOptions()
				.setGroupsOfNotificationDisabled(list);
	}

	public void toggleToOn(View view) {
		activity.disturbSwitch.setOpened(true);
		// The list is created on first use. add does not check for duplicates, so repeated toggles
		// can store the same id twice, while remove drops only its first occurrence.
		if (MaintainApplication.notifyDisabledGroups == null)
			MaintainApplication.notifyDisabledGroups = new ArrayList();
		MaintainApplication.notifyDisabledGroups.add(activity.groupId);
		List list = MaintainApplication.notifyDisabledGroups;
		EMChatManager.getInstance().getChatOptions()
				.setGroupsOfNotificationDisabled(list);
	}
}
