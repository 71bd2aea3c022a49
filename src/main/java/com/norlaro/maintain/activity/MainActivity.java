/*
 * Home screen that shows the app name as the title, hides the left menu and sends each entry view
 * to its screen through one click handler. Every entry id must appear both in the OnClick
 * annotation and as a case in the switch; an id that is in only one of them opens nothing.
 * NewsActivity serves two entries, told apart by the "flag" extra. The contacts entry depends on
 * whether the current user has a company.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.chatui.AtMineActivity;
import com.norlaro.maintain.chatui.ChooseChatActy;
import com.norlaro.maintain.chatui.CreateChatActy;
import com.norlaro.maintain.chatui.GroupChatActivity;
import com.norlaro.maintain.chatui.MyGroupActy;
import com.norlaro.maintain.chatui.PreviousFeedBackActy;
import com.norlaro.maintain.chatui.SystemMessageActy;
import com.norlaro.maintain.chatui.WorkNoticeActy;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 主页：打开没有其他页面打开的各功能页
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.app_name);
		// leftMenu comes from BaseActivity and is hidden for this screen.
		leftMenu.setVisibility(View.GONE);
	}

	@OnClick({ R.id.entry_work_notices, R.id.entry_at_mine, R.id.entry_system_messages, R.id.entry_chats, R.id.entry_create_chat, R.id.entry_my_groups, R.id.entry_online, R.id.entry_new_schedule, R.id.entry_feedback, R.id.entry_previous_feedback,
			R.id.entry_trend, R.id.entry_exhibition, R.id.entry_contacts, R.id.entry_units,
			R.id.entry_group_chat })
	private void open(View view) {
		// Dispatches on the clicked view's id. An id without a case passes through the switch and
		// opens nothing.
		switch (view.getId()) {
		case R.id.entry_work_notices:
			startActivity(new Intent(this, WorkNoticeActy.class));
			break;
		case R.id.entry_at_mine:
			startActivity(new Intent(this, AtMineActivity.class));
			break;
		case R.id.entry_system_messages:
			startActivity(new Intent(this, SystemMessageActy.class));
			break;
		case R.id.entry_chats:
			startActivity(new Intent(this, ChooseChatActy.class));
			break;
		case R.id.entry_create_chat:
			startActivity(new Intent(this, CreateChatActy.class));
			break;
		case R.id.entry_my_groups:
			startActivity(new Intent(this, MyGroupActy.class));
			break;
		case R.id.entry_online:
			startActivity(new Intent(this, OnlineActivity.class));
			break;
		case R.id.entry_new_schedule:
			startActivity(new Intent(this, NewScheduleActy.class));
			break;
		case R.id.entry_feedback:
			startActivity(new Intent(this, FeedBackActy.class));
			break;
		case R.id.entry_previous_feedback:
			startActivity(new Intent(this, PreviousFeedBackActy.class));
			break;
		case R.id.entry_trend:
			// This is the same activity as the exhibition entry below; only the flag value, 1 here
			// and 2 there, separates them.
			startActivity(new Intent(this, NewsActivity.class).putExtra("flag", 1));
			break;
		case R.id.entry_exhibition:
			startActivity(new Intent(this, NewsActivity.class).putExtra("flag", 2));
			break;
		case R.id.entry_contacts:
			// getCompany() returning null is the only test: such users get NotCompanyActivity
			// instead of ContactsActivity.
			startActivity(new Intent(this, currUser.getCompany() == null ? NotCompanyActivity.class : ContactsActivity.class));
			break;
		case R.id.entry_units:
			startActivity(new Intent(this, ContractActy.class));
			break;
		case R.id.entry_group_chat:
			startActivity(new Intent(this, GroupChatActivity.class));
			break;
		}
	}
}
