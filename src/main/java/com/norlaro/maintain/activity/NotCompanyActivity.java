/*
 * Shows a screen whose title text is set in code to a fixed string rather than a string resource.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_notcompany)
public class NotCompanyActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView mTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("通讯录");
	}
}
