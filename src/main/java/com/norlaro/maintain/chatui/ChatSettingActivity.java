/*
 * Single-chat settings screen for the account passed as "userName". onCreate requests that user's
 * avatar and info, and UserInfoCallback handles the reply. The chat-files button opens
 * GroupFileActy in single-chat mode; the clear button asks first, and ClearMessagesClickListener
 * and CancelClickListener handle the answer.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 单聊设置："userName"的头像和名字、清空聊天记录、聊天文件
 */
@ContentView(R.layout.acty_chatsetting)
public class ChatSettingActivity extends BaseActivity {
	/**
	 * Package-private, as are bitmapUtils and the two views, so other classes in this package can
	 * fill them.
	 */
	UserInfo userInfo;
	BitmapUtils bitmapUtils;
	@ViewInject(R.id.portrait)
	ImageView mPortrait;
	@ViewInject(R.id.tv_name)
	TextView mName;
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userName = getIntent().getStringExtra("userName");
		bitmapUtils = new BitmapUtils(this);
		// userName goes into the query unencoded.
		new ApiClient(new UserInfoCallback(this)).getRaw("users/avatar?ids=" + userName);
	}

	@OnClick({ R.id.clear_history, R.id.chat_files })
	private void onclick(View v) {
		// The chat-files case returns early; any other click, here clear_history, falls through to
		// the confirmation.
		if (v.getId() == R.id.chat_files) {
			Intent intent = new Intent(this, GroupFileActy.class);
			intent.putExtra("chatType", CreateChatActy.CHATTYPE_SINGLE);
			intent.putExtra("userId", userName);
			startActivity(intent);
			return;
		}
		// Clearing waits for the positive button, so history is not lost on a stray tap.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessageText(R.string.clear_history_hint);
		dialog.setPositiveButton(R.string.confirm, new ClearMessagesClickListener(this, dialog));
		dialog.setNegativeButton(R.string.cancle, new CancelClickListener(this, dialog));
		dialog.show();
	}
}
