/*
 * Shows mention messages from one fixed chat account as a notice list. onCreate loads the
 * conversation, sorts its messages by time and keeps the newest 20 in the shared messages list.
 * The click and load-more listeners get this activity, and after fetching they call processData to
 * redraw the list and stop the refresh indicator.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.widget.ListView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.db.UserDao;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @我的：聊天账号"101"发来的消息，属性与工作通知相同，点击打开被评论的对象和评论页。先显示最近20条，
 * 下拉再取更早的20条
 */
@ContentView(R.layout.acty_notices)
public class AtMineActivity extends BaseActivity {
	/**
	 * The conversation is looked up by this account name, so only messages from it appear here.
	 */
	static final String MENTION_ACCOUNT = "101";
	/**
	 * Shared with NoticeAdapter and the load-more listener; it is filled in place and never
	 * replaced, so the adapter always sees the same list.
	 */
	final List<EMMessage> messages = new ArrayList<EMMessage>();
	EMConversation conversation;
	final Comparator<EMMessage> comparator = new Comparator<EMMessage>() {
		@Override
		public int compare(EMMessage a, EMMessage b) {
			// Orders oldest first by message time, so the newest messages end up at the end of the
			// list.
			return Long.valueOf(a.getMsgTime()).compareTo(b.getMsgTime());
		}
	};
	@ViewInject(R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.list_view)
	private ListView listView;
	private NoticeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.at_mine);
		conversation = EMChatManager.getInstance().getConversation(MENTION_ACCOUNT);
		// Copied into a new list so that sorting does not reorder the SDK's own list.
		List<EMMessage> all = new ArrayList<EMMessage>(conversation.getAllMessages());
		Collections.sort(all, comparator);
		// Keeps the last 20 after sorting. With 35 messages this takes indexes 15 to 34; with 8 it
		// takes all of them, since max(0, 8-20) is 0.
		messages.addAll(all.subList(Math.max(0, all.size() - 20), all.size()));
		adapter = new NoticeAdapter(this, messages, new UserDao(this));
		listView.setAdapter(adapter);
		// Both listeners get this activity so they can reach conversation, messages and
		// processData.
		listView.setOnItemClickListener(new AtMineItemClickListener(this));
		refreshLayout.setOnLoadMoreListener(new AtMineLoadMoreListener(this));
	}

	/** 显示已取得的消息并结束下拉 **/
	final void processData() {
		// Must run after the messages list changes, or the ListView keeps drawing the old rows.
		adapter.notifyDataSetChanged();
		// Stops the pull indicator, whether or not new messages were added.
		refreshLayout.setRefreshing(false);
	}
}
