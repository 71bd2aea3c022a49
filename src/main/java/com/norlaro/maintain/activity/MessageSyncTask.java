/*
 * Runnable that copies the sender's nickname and avatar from a message's string attributes into
 * the application's user map, keyed by the sender.
 */
package com.norlaro.maintain.activity;

import android.content.Context;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.User;
import com.easemob.chat.EMMessage;

/**
 * 收到新消息后，把消息扩展属性中发送人的昵称和头像记入应用的用户表
 */
class MessageSyncTask implements Runnable {
	private final Context context;
	private final EMMessage message;

	MessageSyncTask(Context context, EMMessage message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		String nick = message.getStringAttribute("myUserNick", null);
		// Messages without a nickname attribute leave the map untouched, so any existing entry for
		// the sender is kept.
		if (nick == null)
			return;
		User user = new User();
		user.setNick(nick);
		// The avatar may be null. put replaces any earlier entry for the same sender with this new
		// User.
		user.setAvatar(message.getStringAttribute("myUserAvatar", null));
		((MaintainApplication) context.getApplicationContext()).getUserMap().put(message.getFrom(), user);
	}
}
