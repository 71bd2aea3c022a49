/*
 * Hosts two swipeable pages, one for the user's own items and one for received items, with tab
 * labels and a sliding cursor under them. Tapping a label moves the pager, and onPageSelected then
 * animates the cursor and recolours the labels. curIndex, the cursor's current slot, links these
 * steps. A broadcast receiver for "action_new_online" is registered in onCreate and must be
 * removed in onDestroy.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;
import com.norlaro.maintain.util.CommonUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_online)
public class OnlineActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	@ViewInject(R.id.online_cursor)
	private ImageView cursorImageView;
	@ViewInject(R.id.online_my_textview)
	private TextView myTextView;
	@ViewInject(R.id.online_recv_textview)
	private TextView recvTextView;
	@ViewInject(R.id.online_viewpager)
	ViewPager onlineViewPager;

	/**
	 * Label colours are injected from resources: black for the unselected tab and the cursor
	 * colour for the selected one.
	 */
	@ResInject(id = R.color.black, type = ResType.Color)
	private int tabunChecked;
	@ResInject(id = R.color.tab_cursor_checked_bg, type = ResType.Color)
	private int tabChecked;

	/**
	 * Starts at 1 to match the page normally opened in onCreate; onPageSelected uses it as the
	 * start of the cursor animation.
	 */
	private int curIndex = 1;
	/**
	 * Half the screen width, one slot for each of the two tabs.
	 */
	private int cursorWidth;
	private BroadcastReceiver receiver;

	@OnClick({ R.id.online_my_textview, R.id.online_recv_textview })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.online_my_textview:
			onlineViewPager.setCurrentItem(0);
			break;
		case R.id.online_recv_textview:
			onlineViewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.online);
		cursorWidth = screenWidth / 2;
		// The cursor spans one tab and is 2dp tall.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				cursorWidth, CommonUtils.dip2px(this, 2.0F));
		cursorImageView.setLayoutParams(lp);
		List<Fragment> mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(new OnlineMyFragment());
		mFragmentList.add(new OnlineRecvFragment());
		onlineViewPager.setAdapter(new MyFragmentAdapter(
				getSupportFragmentManager(), mFragmentList));
		onlineViewPager.addOnPageChangeListener(this);
		// Any extras in the intent open the first page. Item 0 is already the pager's current
		// item, so selecting it does not fire onPageSelected, and the tab colours are set
		// directly.
		if (getIntent().getExtras() != null) {
			onlineViewPager.setCurrentItem(0);
			changeTab(0);
		} else {
			onlineViewPager.setCurrentItem(1);
		}
		// The receiver is kept in a field so that onDestroy can unregister it.
		receiver = new NewOnlineReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_new_online");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onRightClick(View v) {
		Intent intent = new Intent(this, NewOnlineActivity.class);
		startActivity(intent);
	}

	/**
	 * Highlights the selected tab label and greys the other; indexes other than 0 and 1 change
	 * nothing.
	 */
	private void changeTab(int index) {
		switch (index) {
		case 0:
			myTextView.setTextColor(tabChecked);
			recvTextView.setTextColor(tabunChecked);
			break;
		case 1:
			myTextView.setTextColor(tabunChecked);
			recvTextView.setTextColor(tabChecked);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Slides the cursor from the old slot to the new one. For example, with a screen 1080
		// pixels wide, cursorWidth is 540, and going from page 1 to 0 moves it from 540 to 0 in
		// 200 ms.
		Animation animation = new TranslateAnimation(curIndex * cursorWidth,
				position * cursorWidth, 0, 0);
		// Fill-after keeps the cursor at the end position once the animation finishes.
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursorImageView.startAnimation(animation);
		// curIndex must be updated after the animation starts, so that the next swipe starts from
		// this slot.
		curIndex = position;
		changeTab(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
