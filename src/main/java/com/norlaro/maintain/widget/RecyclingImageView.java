/*
 * Drops its drawable on leaving the window, so it holds no image reference and shows nothing until
 * one is set again.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 视频格子中的缩略图：离开窗口时放开图片，供回收
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}
}
