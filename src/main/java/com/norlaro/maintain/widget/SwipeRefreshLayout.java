/*
 * Pull-down refresh stays with the base class, while the swipe-up check runs in dispatchTouchEvent
 * from the finger's down and up positions. The loading flag blocks a second load from the moment
 * one starts until the caller clears it with setLoading(false).
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 下拉刷新与上拉加载：在顶部下拉调用OnLoadMoreListener（setRefreshing结束），在列表底部上拉调用
 * LoadMoreListener（setLoading结束）。Mode决定允许哪一端。
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED
	}

	private Mode mode = Mode.PULL_FROM_START;
	private LoadMoreListener loadListener;
	private boolean loading;
	/** 列表不满一屏时也允许上拉加载 **/
	private boolean loadNoFull;
	private float downY;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
		// The base class handles only the pull-down, so it is enabled just for PULL_FROM_START and
		// BOTH.
		super.setEnabled(mode == Mode.PULL_FROM_START || mode == Mode.BOTH);
	}

	public void setLoadNoFull(boolean loadNoFull) {
		this.loadNoFull = loadNoFull;
	}

	public void setOnLoadListener(LoadMoreListener listener) {
		this.loadListener = listener;
	}

	public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.loadMore();
			}
		});
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP
				&& downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& canLoad()) {
			// For example, with a touch slop of 16, a finger down at 600 and up at 570 has moved
			// 30 upward, so a load starts if canLoad allows it.
			loading = true;
			loadListener.onLoadMore();
		}
		// Every event still reaches the base class, so the pull-down keeps working.
		return super.dispatchTouchEvent(event);
	}

	/** 允许从底部加载、没有正在加载，且列表已到底部（不满一屏时看loadNoFull） **/
	private boolean canLoad() {
		// The last child is taken as the scrolling content. canScrollVertically(1) being false
		// means it is at the bottom, and canScrollVertically(-1) being true means it is longer
		// than the view, which loadNoFull waives.
		View list = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
		return (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && loadListener != null && !loading
				&& list != null && !list.canScrollVertically(1) && (loadNoFull || list.canScrollVertically(-1));
	}
}
