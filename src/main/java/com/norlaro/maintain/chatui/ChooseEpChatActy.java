/*
 * Reuses ShareUserActivity's colleague picker for choosing chat members, changing only the title
 * and the key under which the choice is returned.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.ShareUserActivity;

/**
 * 从公司通讯录选聊天对象："users"中的人员预先选中，选中的人员放在"data"中返回
 */
public class ChooseEpChatActy extends ShareUserActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.enterprise_contacts);
	}

	@Override
	protected String resultKey() {
		// Callers read the selected users from the result intent under "data".
		return "data";
	}
}
