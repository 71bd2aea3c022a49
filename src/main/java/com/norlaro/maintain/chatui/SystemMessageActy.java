/*
 * Lists the messages of chat account "102" as system notices. The text body of each message is
 * parsed with Gson into a SystemInformationItem. The adapter gets both lists, so row i pairs item
 * i with message i.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.widget.ListView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.chatui.adapter.SystemMessageAdapter;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息：聊天账号"102"发来的消息，每条的文本是一条SystemInformationItem的JSON
 */
@ContentView(R.layout.activity_list)
public class SystemMessageActy extends BaseActivity {
	static final String SYSTEM_ACCOUNT = "102";
	@ViewInject(R.id.list_view)
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.system_messages);
		// The copy means later changes to the conversation's own list do not reach the adapter, so
		// messages stay index-matched with items.
		List<EMMessage> messages = new ArrayList<EMMessage>(
				EMChatManager.getInstance().getConversation(SYSTEM_ACCOUNT).getAllMessages());
		List<SystemInformationItem> items = new ArrayList<SystemInformationItem>();
		// Every message must be a text message whose text is JSON; any other body type fails the
		// cast, and text that is not JSON fails in Gson.
		for (EMMessage message : messages)
			items.add(new Gson().fromJson(((TextMessageBody) message.getBody()).getMessage(), SystemInformationItem.class));
		listView.setAdapter(new SystemMessageAdapter(this, items, messages));
	}
}
