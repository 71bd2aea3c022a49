package com.norlaro.maintain.chatui;

import com.norlaro.maintain.widget.LoadMoreListener;

class PreviousFeedBackLoadMoreListener implements LoadMoreListener {
	final PreviousFeedBackActy activity;

	PreviousFeedBackLoadMoreListener(PreviousFeedBackActy previousFeedBackActy) {
		activity = previousFeedBackActy;
	}

	/**
	 * page is advanced before the request; PreviousFeedBackCallback rolls it back if the request fails.
	 */
	public void onLoadMore() {
		activity.loadMore(++activity.page, activity.size);
	}
}
