/*
 * Called by SwipeRefreshLayout each time its pull-down refresh starts.
 */
package com.norlaro.maintain.widget;

/**
 * 列表顶部下拉时加载（如更早的消息）
 */
public interface OnLoadMoreListener {
	void loadMore();
}
