package com.norlaro.maintain.activity;

import android.os.Bundle;

import com.norlaro.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 评论页：显示标题，打开时带的参数留在intent中
 */
@ContentView(R.layout.activity_notcompany)
public class CommentActy extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.comment);
	}
}
