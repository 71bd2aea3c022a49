/*
 * Lists groups with name and member count and opens a group chat when a row is tapped. open starts
 * SessionActivity with chatType 2, the group id as userName, the group name as nick, and sendMsg
 * as forward_msg_id.
 */
package com.norlaro.maintain.chatui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.easemob.chat.EMGroup;

import java.util.List;

/**
 * 群列表：群名和人数，点击打开群聊；有要转发的消息时转发过去并关闭本页
 */
public class GroupChatAdapter extends BaseAdapter {
	private final Context context;
	private final List<EMGroup> groups;
	/**
	 * The id of the message to forward, or null when no forward is pending.
	 */
	private final String sendMsg;
	private final Activity activity;

	public GroupChatAdapter(Context context, List<EMGroup> groups, String sendMsg, Activity activity) {
		this.context = context;
		this.groups = groups;
		this.sendMsg = sendMsg;
		this.activity = activity;
	}

	/** 打开群聊，带着要转发的消息 **/
	public void open(int position) {
		EMGroup group = groups.get(position);
		Intent intent = new Intent(context, SessionActivity.class);
		intent.putExtra("chatType", 2);
		intent.putExtra("userName", group.getGroupId());
		intent.putExtra("nick", group.getGroupName());
		intent.putExtra("forward_msg_id", sendMsg);
		activity.startActivity(intent);
		// The list closes only when forwarding, so back from the chat skips the picker; without a
		// message it stays open to come back to.
		if (sendMsg != null)
			activity.finish();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public EMGroup getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is made on every call. position is final, so the click opens the group this
		// row was built for.
		View row = View.inflate(context, R.layout.item_contact, null);
		EMGroup group = groups.get(position);
		((TextView) row.findViewById(R.id.tv_name)).setText(group.getGroupName());
		((TextView) row.findViewById(R.id.tv_content)).setText(context.getString(R.string.member_count, group.getMembers().size()));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(position);
			}
		});
		return row;
	}
}
