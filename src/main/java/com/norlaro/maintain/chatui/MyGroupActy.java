package com.norlaro.maintain.chatui;

import android.os.Bundle;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 我的群组
 */
@ContentView(R.layout.activity_list)
public class MyGroupActy extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.my_groups);
	}
}
