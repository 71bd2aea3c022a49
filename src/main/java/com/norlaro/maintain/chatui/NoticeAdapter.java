/*
 * Lists notice messages, showing the content attribute as the main text and the formatted send
 * time beneath. resolve first swaps each {id} in the content for that user's display name from the
 * local UserDao.
 */
package com.norlaro.maintain.chatui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.db.UserDao;
import com.norlaro.maintain.update.DateUtils;
import com.easemob.chat.EMMessage;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工作通知和@我的消息：时间和内容，内容中的{用户id}显示为本地保存的用户名
 */
class NoticeAdapter extends BaseAdapter {
	/**
	 * Matches a run of digits inside braces; group 1 is the id.
	 */
	static final Pattern USER = Pattern.compile("\\{(\\d+)\\}");
	private final Context context;
	private final List<EMMessage> messages;
	private final UserDao db;

	NoticeAdapter(Context context, List<EMMessage> messages, UserDao db) {
		this.context = context;
		this.messages = messages;
		this.db = db;
	}

	/** 把内容中的{用户id}换成用户名，没有资料的保留id **/
	String resolve(String content) {
		Matcher m = USER.matcher(content);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			UserInfo user = db.getUser(m.group(1));
			// quoteReplacement stops a $ or \ in a name from being read as replacement syntax. For
			// example, "{12} replied" becomes user 12's stored name followed by " replied", or "12
			// replied" when that user is unknown.
			m.appendReplacement(sb, Matcher.quoteReplacement(user == null ? m.group(1) : user.getShowName()));
		}
		return m.appendTail(sb).toString();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are always inflated afresh, ignoring convertView, and missing content shows as
		// empty text.
		View row = View.inflate(context, R.layout.item_contact, null);
		EMMessage message = messages.get(position);
		((TextView) row.findViewById(R.id.tv_name)).setText(resolve(message.getStringAttribute("content", "")));
		((TextView) row.findViewById(R.id.tv_content)).setText(DateUtils.formatTime(message.getMsgTime()));
		return row;
	}
}
