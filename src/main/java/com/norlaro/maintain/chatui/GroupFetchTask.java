/*
 * Background job that loads a group from the chat server by the activity's groupId and reports
 * back through the activity's handler.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class GroupFetchTask implements Runnable {
	final GroupSettingActy activity;
	private final boolean isUpdate;

	GroupFetchTask(GroupSettingActy activity, boolean isUpdate) {
		this.activity = activity;
		this.isUpdate = isUpdate;
	}

	public void run() {
		try {
			EMGroup emGroup = EMGroupManager.getInstance().getGroupFromServer(
					activity.groupId);
			Message message = new Message();
			// The handler tells the two request kinds apart only by what, so isUpdate decides the
			// code; the EMGroup travels in obj.
			if (isUpdate)
				message.what = 7;
			else
				message.what = 8;
			message.obj = emGroup;
			activity.handler.sendMessage(message);
		} catch (EaseMobException easeMobException) {
			easeMobException.printStackTrace();
			// On failure a message with what 0 and no obj is posted, so the handler hears back on
			// both paths.
			Message errorMessage = new Message();
			errorMessage.what = 0;
			activity.handler.sendMessage(errorMessage);
		}
	}
}
