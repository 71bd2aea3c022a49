/*
 * Comment screen built on SessionActivity. Before the parent sets up, it writes chatType 2, a
 * comment nick and the chatSessionId (as userName) into its own intent. Its "@" picker opens
 * ChooseAtActy for the topic's type and id.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norlaro.maintain.R;
import com.norlaro.maintain.chatui.session.SessionActivity;

/**
 * 评论页：主题（"type"、"id"）的讨论，即群会话"chatSessionId"；输入"@"时从主题的相关人员中选人
 */
public class CommentActy extends SessionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Written before super.onCreate, so the parent's setup already finds these extras. A
		// missing chatSessionId becomes "0", and 42 becomes "42".
		getIntent().putExtra("chatType", 2).putExtra("nick", getString(R.string.comment))
				.putExtra("userName", String.valueOf(getIntent().getLongExtra("chatSessionId", 0)));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void chooseAt() {
		// The picked people come back through onActivityResult under CHOOSE_AT.
		startActivityForResult(new Intent(this, ChooseAtActy.class).putExtra("type", getIntent().getStringExtra("type"))
				.putExtra("id", getIntent().getStringExtra("id")), CHOOSE_AT);
	}
}
