/*
 * Displays one image scaled to fit and centered, and sorts single taps by where they land. A
 * GestureDetector fed from onTouchEvent works out where the image sits on screen. It then calls
 * the photo listener or the outside listener.
 */
package com.norlaro.maintain.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 居中显示整张图片；单击时按点在图片上或图片外通知相应的监听，长按照常交给长按监听
 */
public class PhotoView extends ImageView {
	private OnPhotoTapListener photoTapListener;
	private OnOutsideTapListener outsideTapListener;
	private final GestureDetector detector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// The drawable's bounds, mapped through the image matrix and shifted by the
				// padding, give the image's on-screen rectangle. With no drawable the rectangle
				// stays empty, so every tap counts as outside.
				RectF shown = new RectF();
				if (getDrawable() != null) {
					shown.set(getDrawable().getBounds());
					getImageMatrix().mapRect(shown);
					shown.offset(getPaddingLeft(), getPaddingTop());
				}
				if (shown.contains(e.getX(), e.getY())) {
					if (photoTapListener != null)
						photoTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
				} else if (outsideTapListener != null) {
					outsideTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnOutsideTapListener(OnOutsideTapListener listener) {
		outsideTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Returning true keeps the whole gesture coming to this view. super still receives each
		// event, so click and long-click listeners keep working.
		super.onTouchEvent(event);
		return true;
	}
}
