/*
 * Draws one label per group, spaced evenly down its height, and turns a press or drag into a jump
 * of the linked list plus a centred preview. setup must run before the first draw or touch,
 * because both read the section list.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;

import java.util.List;

/**
 * 字母索引条：竖排各组的字母，按下或滑到某个字母时列表跳到该组
 */
public class IndexBarView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PinnedHeaderListView listView;
	private List<UserInfo> items;
	private List<Integer> sectionPos;

	public IndexBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(context.getResources().getColor(R.color.system_color));
		// 12 scaled pixels converted to pixels, so the size follows the user's font scale.
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setup(PinnedHeaderListView listView, List<UserInfo> items, List<Integer> sectionPos) {
		this.listView = listView;
		this.items = items;
		this.sectionPos = sectionPos;
	}

	private float letterHeight() {
		// For example, 520 pixels and 26 groups give 20 pixels per label, and max keeps an empty
		// list from dividing by zero.
		return (float) getHeight() / Math.max(1, sectionPos.size());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = letterHeight();
		// Each label is the show name of the group's first item, and because ascent is negative,
		// subtracting half of it lowers the baseline to centre the text in its slot.
		for (int i = 0; i < sectionPos.size(); i++)
			canvas.drawText(items.get(sectionPos.get(i)).getShowName(), getWidth() / 2f, h * i + h / 2 - paint.ascent() / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (sectionPos.isEmpty())
			return false;
		if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			listView.showPreview(null);
			return true;
		}
		// With 20-pixel slots, y = 95 gives index 4, and a drag above or below the bar is clamped
		// to the first or last group.
		int index = Math.min(sectionPos.size() - 1, Math.max(0, (int) (event.getY() / letterHeight())));
		// List positions count header views, so their number is added to the item index.
		listView.setSelection(sectionPos.get(index) + listView.getHeaderViewsCount());
		listView.showPreview(items.get(sectionPos.get(index)).getShowName());
		return true;
	}
}
