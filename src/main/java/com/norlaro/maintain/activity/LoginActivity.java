/*
 * Login screen that sends the typed account and password to LoginHelper. It waits for an
 * action_user_login broadcast, which opens MainActivity and closes this screen. The click handler
 * only starts the login, and success is known only through the broadcast. The receiver is
 * registered in onCreate and must be unregistered in onDestroy.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norlaro.maintain.R;
import com.norlaro.maintain.update.LoginHelper;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 登录页：账号、密码和登录按钮；登录成功（action_user_login广播）后进入主页
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.et_account)
	private EditText accountEdit;
	@ViewInject(R.id.et_password)
	private EditText passwordEdit;

	/**
	 * Any intent that matches the filter counts as success; the intent's content is not read.
	 */
	private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			startActivity(new Intent(LoginActivity.this, MainActivity.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(loginReceiver, new IntentFilter("action_user_login"));
	}

	@OnClick({ R.id.btn_login })
	private void login(View view) {
		new LoginHelper(this).login(accountEdit.getText().toString(), passwordEdit.getText().toString());
	}

	@Override
	protected void onDestroy() {
		// Paired with the registration in onCreate. Leaving it out would keep the receiver
		// registered after this activity is gone.
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}
}
