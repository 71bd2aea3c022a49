/*
 * Overlays three views on a list without adding them as children: a pinned section header at the
 * top, an index bar along the right edge, and a centred preview of the letter held on that bar.
 * The list measures and places them in onLayout or showPreview, draws them after its rows in
 * dispatchDraw, and sends touches in the bar's column to the bar. While a finger is on the bar,
 * IndexBarView calls setSelection and showPreview back on this list.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表顶部固定显示当前组的标题，右侧显示字母索引条；在索引条上按住时居中显示当前字母
 */
public class PinnedHeaderListView extends ListView {
	private TextView header;
	private boolean headerVisible;
	private IndexBarView indexBar;
	/**
	 * Defaults to true, so a bar that has been set shows until it is hidden.
	 */
	private boolean indexBarVisible = true;
	private TextView preview;
	private boolean previewVisible;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		// The view must be a TextView, because the section text is set on it.
		header = (TextView) view;
		requestLayout();
	}

	public void setIndexBarView(IndexBarView view) {
		indexBar = view;
		requestLayout();
	}

	public void setPreviewView(View view) {
		preview = (TextView) view;
		requestLayout();
	}

	public void setIndexBarVisibility(boolean visible) {
		indexBarVisible = visible;
		invalidate();
	}

	public boolean isIndexBarVisible() {
		return indexBar != null && indexBarVisible;
	}

	/** 固定标题显示section，为null时不显示 **/
	public void configureHeaderView(String section) {
		headerVisible = header != null && section != null;
		if (headerVisible)
			header.setText(section);
		invalidate();
	}

	/** 索引条上按住的字母，为null时隐藏 **/
	void showPreview(String letter) {
		previewVisible = preview != null && letter != null;
		if (previewVisible) {
			preview.setText(letter);
			measureChild(preview);
			// Centred in the list, so a width of 480 and a preview 120 wide give left 180.
			int left = (getWidth() - preview.getMeasuredWidth()) / 2;
			int top = (getHeight() - preview.getMeasuredHeight()) / 2;
			preview.layout(left, top, left + preview.getMeasuredWidth(), top + preview.getMeasuredHeight());
		}
		invalidate();
	}

	private void measureChild(View child) {
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (header != null) {
			header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
			header.layout(0, 0, getWidth(), header.getMeasuredHeight());
		}
		if (indexBar != null) {
			// The bar's layout params must hold a fixed pixel width, because that width is used as
			// an exact size, and the bar spans the full height at the right edge.
			indexBar.measure(MeasureSpec.makeMeasureSpec(indexBar.getLayoutParams().width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
			indexBar.layout(getWidth() - indexBar.getMeasuredWidth(), 0, getWidth(), getHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// These are drawn after the rows so they stay on top, and the preview comes last so it
		// covers the other two.
		if (headerVisible)
			drawChild(canvas, header);
		if (isIndexBarVisible())
			drawChild(canvas, indexBar);
		if (previewVisible)
			drawChild(canvas, preview);
	}

	private void drawChild(Canvas canvas, View child) {
		canvas.save();
		// Each view was laid out in list coordinates but is drawn outside normal child drawing, so
		// the canvas is moved to its position and restored afterwards.
		canvas.translate(child.getLeft(), child.getTop());
		child.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isIndexBarVisible() && event.getX() >= indexBar.getLeft()) {
			// A copy shifted into the bar's coordinates is handed on, which leaves the original
			// event untouched, and the copy is recycled afterwards; returning true keeps the list
			// from scrolling.
			MotionEvent local = MotionEvent.obtain(event);
			local.offsetLocation(-indexBar.getLeft(), 0);
			indexBar.onTouchEvent(local);
			local.recycle();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
