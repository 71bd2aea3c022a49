/*
 * Builds the rows of one chat session from messageArray, which ChatMessageHandler fills. refresh
 * and refreshAt post a reload (what 0) followed by a scroll: what 1 for the end, or what 2 with
 * the position in arg1. getView inflates a fresh row each time and picks the long-press listener
 * by message type and direction. Sender names come from nameCache, with at most one user request
 * per sender.
 */
package com.norlaro.maintain.chatui.adapter;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.ShowBigImageActivity;
import com.norlaro.maintain.chatui.ShowNormalFileActivity;
import com.norlaro.maintain.chatui.ShowVideoActivity;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.update.ChatMessageUtils;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 会话中的消息，按时间排序。发出的消息靠右，收到的靠左并显示发送人名字；撤回的消息显示为提示。
 * 每行按消息类型和方向挂上长按菜单：文本可复制，自己发出的可撤回；点击图片、文件、视频打开查看
 */
public class ChatMessageAdapter extends BaseAdapter {
	final SessionActivity context;
	final SessionActivity activity;
	final EMConversation conversation;
	/**
	 * Orders oldest first by getMsgTime. Long.compareTo avoids the overflow that subtracting two
	 * long times and casting to int could give.
	 */
	final Comparator<EMMessage> comparator = new Comparator<EMMessage>() {
		@Override
		public int compare(EMMessage a, EMMessage b) {
			return Long.valueOf(a.getMsgTime()).compareTo(b.getMsgTime());
		}
	};
	/**
	 * Starts empty, so getCount is 0 until the first reload.
	 */
	EMMessage[] messageArray = new EMMessage[0];
	/** 已取得资料的用户 **/
	final UserCache userCache = new UserCache();
	/** 用户id到聊天名 **/
	final Map<String, String> nameCache = new HashMap<String, String>();
	private final ChatMessageHandler handler;

	public ChatMessageAdapter(SessionActivity activity, EMConversation conversation) {
		this.context = activity;
		this.activity = activity;
		this.conversation = conversation;
		this.handler = new ChatMessageHandler(this);
	}

	/** 已取得资料的用户，按id **/
	static class UserCache {
		private final Map<String, UserInfo> users = new HashMap<String, UserInfo>();

		boolean contains(String id) {
			return users.containsKey(id);
		}

		void put(UserInfo user) {
			users.put(user.getId(), user);
		}

		UserInfo get(String id) {
			return users.get(id);
		}
	}

	/** 消息重新读取后调用（带着全部文本消息的内容，本页不用）：刷新列表 **/
	void setMessageText(StringBuffer text) {
		notifyDataSetChanged();
	}

	/** 重新读取消息并滚到最后一条 **/
	public void refresh() {
		// Both messages go to the same handler and are handled in order, so the scroll to the last
		// row comes after the reload.
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(1);
	}

	/** 重新读取消息并滚到position **/
	public void refreshAt(int position) {
		handler.sendEmptyMessage(0);
		// arg1 carries the row to scroll to, e.g. obtainMessage(2, 15, 0) for row 15.
		handler.sendMessage(handler.obtainMessage(2, position, 0));
	}

	public EMMessage getMessageAt(int position) {
		// There is no bounds check, so position must be below getCount.
		return messageArray[position];
	}

	@Override
	public int getCount() {
		return messageArray.length;
	}

	@Override
	public EMMessage getItem(int position) {
		return messageArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is made on every call and convertView is never used. Gravity, name
		// visibility and listeners set on one row therefore cannot leak into another.
		View row = LayoutInflater.from(activity).inflate(R.layout.item_chat_message, parent, false);
		EMMessage message = messageArray[position];
		MessageViewHolder holder = new MessageViewHolder();
		holder.progressText = (TextView) row.findViewById(R.id.progress_text);
		TextView name = (TextView) row.findViewById(R.id.tv_name);
		TextView content = (TextView) row.findViewById(R.id.tv_content);
		content.setText(ChatMessageUtils.getMessageDigest(message, activity));
		boolean sent = message.direct == EMMessage.Direct.SEND;
		((LinearLayout) row).setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
		// A recalled message shows only centred grey text, with no name, no progress, and no
		// long-press or click handler.
		if (message.getBooleanAttribute("em_revoke", false)) {
			row.setBackgroundResource(0);
			((LinearLayout) row).setGravity(Gravity.CENTER);
			content.setTextColor(activity.getResources().getColor(R.color.gray));
			return row;
		}
		if (!sent) {
			name.setVisibility(View.VISIBLE);
			name.setText(senderName(message.getFrom(), message));
		}
		// Progress polling starts only for your own messages that are still sending; it writes
		// into the holder's progressText.
		if (sent && message.status == EMMessage.Status.INPROGRESS) {
			new MessageProgressListener(this, holder, message).start();
		}
		content.setOnLongClickListener(longClick(message, position, holder, sent));
		// Only images, files and videos get a click handler; each viewer reads the message back
		// through its "msgId" extra.
		final Class<?> viewer = message.getType() == EMMessage.Type.IMAGE ? ShowBigImageActivity.class
				: message.getType() == EMMessage.Type.FILE ? ShowNormalFileActivity.class
				: message.getType() == EMMessage.Type.VIDEO ? ShowVideoActivity.class : null;
		if (viewer != null) {
			final String msgId = message.getMsgId();
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, viewer).putExtra("msgId", msgId));
				}
			});
		}
		return row;
	}

	/** 发送人名字：服务器给的聊天名，未取到时是消息带的昵称或账号；每人只取一次资料 **/
	private String senderName(String from, EMMessage message) {
		String nick = nameCache.get(from);
		if (nick == null) {
			// An empty entry is stored before the request, so later rows from the same sender send
			// no second request. Until UserInfoCallback replaces that entry, isEmpty shows the
			// message's "usernick" attribute or the sender id. Example: the first row from "u1"
			// misses the cache, sends the request and shows the nickname or "u1".
			nameCache.put(from, "");
			new ApiClient(new UserInfoCallback(this)).getRaw("users/avatar?ids=" + from);
		}
		return android.text.TextUtils.isEmpty(nick) ? message.getStringAttribute("usernick", from) : nick;
	}

	private View.OnLongClickListener longClick(EMMessage message, int position, MessageViewHolder holder, boolean sent) {
		// Text messages use one pair of listeners, sent or received; files and videos use another
		// pair. Every other type, images included, falls to the default pair.
		switch (message.getType()) {
		case TXT:
			return sent ? new MessageMenuLongClick(this, message, position, holder)
					: new TextMessageLongClick(this, message, position);
		case FILE:
		case VIDEO:
			return sent ? new MessageMenuLongClickListener(this, position, holder)
					: new ForwardDeleteMenuLongClickListener(this, position);
		default:
			return sent ? new ChatMenuLongClick(this, position, holder) : new MessageLongClickListener(this, position);
		}
	}
}
