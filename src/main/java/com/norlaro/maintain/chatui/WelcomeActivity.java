/*
 * Shows a swipeable guide of full-size images, then leads to login. onCreate builds one ImageView
 * per drawable in GUIDES into imageViews, which WelcomePagerAdapter reads. A page listener shows
 * the enter button only on the last page. Pressing it opens LoginActivity and finishes this
 * screen, so back does not return to the guide.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.LoginActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：翻看引导页，最后一页进入登录页
 */
@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {
	private static final int[] GUIDES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
	/** 引导页图片，由WelcomePagerAdapter显示 **/
	final List<ImageView> imageViews = new ArrayList<ImageView>();
	@ViewInject(R.id.vp_guide)
	private ViewPager viewPager;
	@ViewInject(R.id.btn_enter)
	private Button enterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list must be filled before setAdapter so the adapter sees every page.
		for (int guide : GUIDES) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(guide);
			imageViews.add(imageView);
		}
		viewPager.setAdapter(new WelcomePagerAdapter(this));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three guides only position 2 shows the button, and swiping back hides it
				// again. Nothing sets it on page 0 at startup, so its first state comes from the
				// layout.
				enterButton.setVisibility(position == imageViews.size() - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@OnClick({ R.id.btn_enter })
	private void enter(View view) {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
