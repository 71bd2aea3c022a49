/*
 * Listens for group changes on behalf of the settings screen. When the user is removed or the
 * group is destroyed, it posts a notice task carrying the group id to that screen's UI thread.
 */
package com.norlaro.maintain.chatui;

import com.easemob.chat.GroupChangeListener;

/**
 * 群设置页收到自己被移出或群被解散时，在界面线程显示相应提示
 */
class GroupDialogHost implements GroupChangeListener {
	final GroupSettingActy activity;

	GroupDialogHost(GroupSettingActy activity) {
		this.activity = activity;
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
		activity.runOnUiThread(new GroupRemovedNoticeTask(this, groupId));
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		activity.runOnUiThread(new GroupDissolvedNoticeTask(this, groupId));
	}
}
