/*
 * Runs one chat screen. The intent extras give the peer or group id, whether the chat is a group,
 * and the title, and that id picks the conversation that ChatMessageAdapter shows. Every outgoing
 * text, video or forwarded message goes through send, which tags it with sender and peer display
 * data, sends it and refreshes the list. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, keeps the list in step with changes made elsewhere. In group chats a
 * text watcher opens the member picker whenever "@" is typed.
 */
package com.norlaro.maintain.chatui.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.ChooseAtActy;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.ChatSettingActivity;
import com.norlaro.maintain.chatui.GroupSettingActy;
import com.norlaro.maintain.chatui.ImageGridFragment;
import com.norlaro.maintain.chatui.adapter.ChatMessageAdapter;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.JsonCallback;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页："chatType"为1单聊、2群聊，"userName"为对方账号或群id，"nick"为标题。带"forward_msg_id"打开时
 * 先把那条消息转发到本会话。群聊中输入"@"时选人，选中的人写在"@"之后。收到updata_message广播时刷新，
 * clear_all_messages时清空，delete_exit_group时关闭
 */
@ContentView(R.layout.activity_session)
public class SessionActivity extends BaseActivity {
	/**
	 * Request code that ties the ChooseAtActy result back to onActivityResult.
	 */
	protected static final int CHOOSE_AT = 1;
	@ViewInject(R.id.chat_list)
	private ListView listView;
	@ViewInject(R.id.et_message)
	private EditText input;
	private ChatMessageAdapter adapter;
	private EMConversation conversation;
	private String userName;
	private boolean group;
	/** 输入的"@"之后的位置，选中的人写在这里 **/
	private int atEnd;
	/**
	 * The group action closes the screen before refresh is reached. Every other action, including
	 * UPDATA_MESSAGE, ends in a refresh, and clear_all_messages empties the conversation first.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("delete_exit_group".equals(intent.getAction())) {
				finish();
				return;
			}
			if ("clear_all_messages".equals(intent.getAction())) {
				conversation.clear();
			}
			adapter.refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userName = getIntent().getStringExtra("userName");
		// A missing chatType falls back to 1, so an intent without it opens a single chat.
		group = getIntent().getIntExtra("chatType", 1) == 2;
		setStTitle(getIntent().getStringExtra("nick"));
		// The conversation and the adapter must exist before the receiver is registered below,
		// because onReceive uses both.
		conversation = EMChatManager.getInstance().getConversation(userName);
		adapter = new ChatMessageAdapter(this, conversation);
		listView.setAdapter(adapter);
		String forwardId = getIntent().getStringExtra("forward_msg_id");
		// The forward is sent before the first refresh, so the forwarded message is already in the
		// list when it is first drawn.
		if (forwardId != null) {
			forward(EMChatManager.getInstance().getMessage(forwardId));
		}
		adapter.refresh();
		IntentFilter filter = new IntentFilter(UPDATA_MESSAGE);
		filter.addAction("clear_all_messages");
		filter.addAction("delete_exit_group");
		registerReceiver(receiver, filter);
		rightMenu.setImageResource(R.drawable.btn_setting);
		if (group)
			input.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// count is the number of characters just inserted at start, so only a single
					// typed "@" opens the picker; pasting "a@" inserts two characters and does
					// not. Typing "@" after "hi" gives start 2, so atEnd is 3, right after the new
					// "@".
					if (count == 1 && s.charAt(start) == '@') {
						atEnd = start + 1;
						chooseAt();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
	}

	/** 取群成员（含群主）资料后打开选人页 **/
	protected void chooseAt() {
		// Fetches member data from the path that GroupSettingActy builds for this group. If the
		// reply raises a JSONException, the picker is not opened.
		new ApiClient(new JsonCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					startActivityForResult(new Intent(SessionActivity.this, ChooseAtActy.class).putExtra("isGroup", true)
							.putExtra("groupMem", GroupSettingActy.users(response)), CHOOSE_AT);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).getRaw(GroupSettingActy.membersPath(EMGroupManager.getInstance().getGroup(userName)));
	}

	/** 选中的人依次写成"@名字 "，第一个接在输入的"@"之后 **/
	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHOOSE_AT && resultCode == RESULT_OK) {
			// The first name gets no "@" because the user already typed one. Picking A and then B
			// inserts "A @B " at atEnd, so "hi@" becomes "hi@A @B ".
			StringBuilder names = new StringBuilder();
			for (UserInfo user : (List<UserInfo>) data.getSerializableExtra("select"))
				names.append(names.length() == 0 ? "" : "@").append(user.getShowName()).append(' ');
			input.getText().insert(atEnd, names);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** 群聊打开群设置，单聊打开聊天设置；两处都可进入聊天文件 **/
	@Override
	protected void onRightClick(View v) {
		// Both extras carry the same id, so whichever settings screen opens can read its own key.
		Intent intent = new Intent(this, group ? GroupSettingActy.class : ChatSettingActivity.class);
		intent.putExtra("groupId", userName);
		intent.putExtra("userName", userName);
		startActivity(intent);
	}

	public ListView getListView() {
		return listView;
	}

	@OnClick(R.id.btn_send)
	private void sendText(View v) {
		String text = input.getText().toString();
		// Empty input sends nothing, while input of only spaces is still sent. The field is
		// cleared before the message goes out.
		if (text.length() > 0) {
			input.setText("");
			send(EMMessage.Type.TXT, new TextMessageBody(text));
		}
	}

	/** 打开或收起选视频的格子 **/
	@OnClick(R.id.btn_video)
	private void pickVideo(View v) {
		// Toggles the grid: it is added into video_picker when absent and removed when present.
		android.support.v4.app.Fragment picker = getSupportFragmentManager().findFragmentById(R.id.video_picker);
		if (picker == null)
			getSupportFragmentManager().beginTransaction().add(R.id.video_picker, new ImageGridFragment()).commit();
		else
			getSupportFragmentManager().beginTransaction().remove(picker).commit();
	}

	/** 把视频作为视频消息发出，并收起选视频的格子 **/
	public void sendVideo(String path, int length) {
		send(EMMessage.Type.VIDEO, new VideoMessageBody(new java.io.File(path), length));
		// The grid is open while a video is being picked, so this call takes the remove branch and
		// closes it.
		pickVideo(null);
	}

	/** 转发：以原消息的内容发一条新消息 **/
	private void forward(EMMessage original) {
		// The original's type and body are reused in a new message addressed to this conversation,
		// so the copy carries this sender's attributes, not the original sender's.
		send(original.getType(), original.getBody());
	}

	private void send(EMMessage.Type type, com.easemob.chat.MessageBody body) {
		EMMessage message = EMMessage.createSendMessage(type);
		// Only group chats set a chat type here; single chats keep whatever createSendMessage
		// gives.
		if (group) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(body);
		// For a group, userName holds the group id, so the same receipt call addresses either kind
		// of chat.
		message.setReceipt(userName);
		message.setAttribute("usernick", currUser.getChatName());
		message.setAttribute("useravatar", currUser.getAvatar());
		// 会话列表从最后一条消息取对方的名字和头像：发出的看to，收到的看my
		message.setAttribute("myUserNick", currUser.getChatName());
		message.setAttribute("myUserAvatar", currUser.getAvatar());
		message.setAttribute("toUserNick", getIntent().getStringExtra("nick"));
		message.setAttribute("toUserAvatar", "");
		// No send callback is given, so the list is refreshed right away and shows the message
		// before its delivery is known.
		EMChatManager.getInstance().sendMessage(message, null);
		adapter.refresh();
	}
}
