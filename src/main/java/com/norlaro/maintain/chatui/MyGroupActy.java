/*
 * Titles the screen and places NormalFragment and OnlineFragment in their two containers in a
 * single transaction.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.chatui.fragment.NormalFragment;
import com.norlaro.maintain.chatui.fragment.OnlineFragment;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 我的群组：上面是普通群，下面是在线单的群
 */
@ContentView(R.layout.acty_mygroup)
public class MyGroupActy extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.my_groups);
		// replace is used rather than add, so when onCreate runs again after the activity is
		// recreated, the restored fragments are swapped out instead of stacked.
		getSupportFragmentManager().beginTransaction().replace(R.id.normal_groups, new NormalFragment())
				.replace(R.id.online_groups, new OnlineFragment()).commit();
	}
}
