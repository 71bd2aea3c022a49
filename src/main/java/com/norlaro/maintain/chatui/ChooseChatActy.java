/*
 * Lets the user pick a chat, for example to forward a message. The former fragment lists recent
 * chats, and two text watchers drive search. ChooseChatSearchWatcher runs first, resetting
 * clickSearch and restoring the former fragment when the box is emptied. The inline watcher then
 * takes a fresh list of chats from the former fragment and runs ChatSearchFilter on any non-empty
 * text. openChat starts the chat with the chosen SearchBean and closes this screen.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.chatui.fragment.SearchChatAfterFragment;
import com.norlaro.maintain.chatui.fragment.SearchChatFormerFragment;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 选择聊天：列出最近的会话（带"forward_msg_id"时选中即转发过去）；在搜索框输入时按名称或拼音前缀
 * 分人和群显示结果
 */
@ContentView(R.layout.acty_choosechat)
public class ChooseChatActy extends BaseActivity {
	@ViewInject(R.id.search_text)
	private EditText searchText;
	/** 可搜索的会话，取自最近会话页 **/
	List<SearchBean> nListItem;
	SearchChatFormerFragment formerFragment;
	SearchChatAfterFragment afterFragment;
	/** 已显示本次输入的搜索结果 **/
	boolean clickSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.choose_chat);
		formerFragment = new SearchChatFormerFragment();
		// The recent-chats page goes in first, and the inline watcher reads from it, so it must
		// exist before any text is typed.
		getFragmentManager().beginTransaction().replace(R.id.search_fragment, formerFragment).commit();
		// final so the anonymous watcher below can use it.
		final ChatSearchFilter filter = new ChatSearchFilter(this);
		// Added before the inline watcher, and watchers are called in the order added, so
		// clickSearch is reset before each new filter run.
		searchText.addTextChangedListener(new ChooseChatSearchWatcher(this));
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Taken again on every edit, so the search covers the chats the former fragment
				// holds at that moment.
				nListItem = formerFragment.getSearchBeans();
				// Empty text skips filtering; ChooseChatSearchWatcher has already switched back to
				// the former fragment.
				if (s.length() > 0) {
					filter.filter(s);
				}
			}
		});
	}

	/** 打开与这个会话的聊天，带着要转发的消息 **/
	public static void openChat(android.app.Activity activity, SearchBean chat) {
		Intent intent = new Intent(activity, SessionActivity.class);
		// A group gives chat type 2 and a single user gives 1.
		intent.putExtra("chatType", chat.isGroup() ? 2 : 1);
		intent.putExtra("userName", chat.getUserName());
		intent.putExtra("nick", chat.getChatName());
		// Passed through from the intent that opened the chooser; when that intent has no such
		// extra, this is null.
		intent.putExtra("forward_msg_id", activity.getIntent().getStringExtra("forward_msg_id"));
		activity.startActivity(intent);
		// Finishing the chooser means Back from the chat does not return here.
		activity.finish();
	}
}
