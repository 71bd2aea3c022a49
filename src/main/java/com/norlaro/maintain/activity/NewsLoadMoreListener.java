/*
 * Handles reaching the bottom of the news list by delegating to NewsActivity.loadMore;
 * NewsLoadCallback advances the page.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.widget.LoadMoreListener;

/**
 * 拉到底部加载下一页资讯
 */
class NewsLoadMoreListener implements LoadMoreListener {
    final NewsActivity activity;

    NewsLoadMoreListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
