/*
 * Called by SwipeRefreshLayout when an upward swipe ends at the list's bottom.
 */
package com.norlaro.maintain.widget;

/**
 * 列表拉到底部时加载更多
 */
public interface LoadMoreListener {
	void onLoadMore();
}
