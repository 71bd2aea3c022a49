/*
 * Shows work notices sent from chat account "100". onCreate sorts all messages of that
 * conversation with MessageTimeComparator and keeps the last twenty in messages. It also collects
 * their content attributes in nameBuffer, from which getUserInfo pulls the user ids for one
 * request for names and avatars. NoticeAdapter, the click listeners, the load-more listener and
 * WorkNoticeUsersCallback all share the messages list, conversation, adapter and db.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.widget.ListView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.db.UserDao;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.update.DateUtils;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * 工作通知：聊天账号"100"发来的消息，属性content为内容（其中的{用户id}显示为用户名），subjectId、type、
 * flag、status、owner、createTime说明通知的对象。先显示最近20条，下拉再取更早的20条
 */
@ContentView(R.layout.acty_notices)
public class WorkNoticeActy extends BaseActivity {
	static final String NOTICE_ACCOUNT = "100";
	final List<EMMessage> messages = new ArrayList<EMMessage>();
	EMConversation conversation;
	NoticeAdapter adapter;
	@ViewInject(R.id.list_view)
	ListView listView;
	@ViewInject(R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	final MessageTimeComparator comparator = new MessageTimeComparator(this);
	UserDao db;
	/** 已取得的通知内容，从中找出用户id **/
	final StringBuffer nameBuffer = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.work_notices);
		db = new UserDao(this);
		conversation = EMChatManager.getInstance().getConversation(NOTICE_ACCOUNT);
		List<EMMessage> all = new ArrayList<EMMessage>(conversation.getAllMessages());
		Collections.sort(all, comparator);
		// Keeps the last twenty after sorting. With 45 messages this takes indices 25 to 44; with
		// 12, Math.max gives 0 and all are kept.
		messages.addAll(all.subList(Math.max(0, all.size() - 20), all.size()));
		for (EMMessage message : messages)
			nameBuffer.append(message.getStringAttribute("content", ""));
		adapter = new NoticeAdapter(this, messages, db);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WorkNoticeItemClickListener(this));
		listView.setOnItemLongClickListener(new WorkNoticeItemLongClickListener(this));
		refreshLayout.setOnLoadMoreListener(new WorkNoticeLoadMoreListener(this));
		// All ids go in one request; if no ids are found, the query ends with "ids=" and nothing
		// after it.
		new ApiClient(new WorkNoticeUsersCallback(this)).getRaw("users/avatar?ids=" + getUserInfo(nameBuffer.toString()));
	}

	/** 内容中出现的用户id，逗号分隔、不重复 **/
	String getUserInfo(String contents) {
		// LinkedHashSet drops repeats but keeps first-seen order, e.g. ids found as 7, 9, 7 give
		// "7,9".
		Set<String> ids = new LinkedHashSet<String>();
		Matcher m = NoticeAdapter.USER.matcher(contents);
		while (m.find())
			ids.add(m.group(1));
		return android.text.TextUtils.join(",", ids);
	}

	/** 日程通知的时间（yyyy-MM-dd HH:mm:ss）还没过去：不早于今天 **/
	static boolean getScheduleTime(String createTime) {
		// Midnight today in local time. Any time from 00:00:00.000 today onward returns true, even
		// one earlier today; a string that does not parse returns false.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		Date time = DateUtils.parse(createTime, "yyyy-MM-dd HH:mm:ss");
		return time != null && !time.before(today.getTime());
	}
}
