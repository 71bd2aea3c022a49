/*
 * Keeps one boolean that onDraw turns into a track and a knob, and handles its own clicks in
 * onClick.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norlaro.maintain.R;

/**
 * 开关：开时滑块在右、底色为主题色，关时滑块在左、底色为灰色。点击交给SwitchToggleListener处理，
 * 没有监听时直接切换
 */
public class SwitchView extends View implements View.OnClickListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean opened;
	private SwitchToggleListener listener;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
		invalidate();
	}

	public void setOnStateChangedListener(SwitchToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// With a listener set, the state is left alone here, and the listener calls setOpened to
		// accept the change.
		if (listener == null) {
			setOpened(!opened);
		} else if (opened) {
			listener.toggleToOff(this);
		} else {
			listener.toggleToOn(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		paint.setColor(getResources().getColor(opened ? R.color.system_color : R.color.gray_cannot));
		// A corner radius of half the height gives the track round ends.
		canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2f, h / 2f, paint);
		paint.setColor(getResources().getColor(R.color.white));
		// A radius of h/2 - 3 leaves a 3-pixel rim, so with w 100 and h 40 the knob is centred at
		// x 80 when open or x 20 when closed, with radius 17.
		canvas.drawCircle(opened ? w - h / 2f : h / 2f, h / 2f, h / 2f - 3, paint);
	}
}
