/*
 * Handles reaching the bottom of the contact-unit list by requesting the next page.
 */
package com.norlaro.maintain.activity;

/**
 * 联系单位拉到底部时加载下一页
 */
class LoadMoreListener implements com.norlaro.maintain.widget.LoadMoreListener {
    final ContractActy activity;

    LoadMoreListener(ContractActy activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The pre-increment stores the new page before the call. For example, page 1 becomes 2 and
        // page 2 is requested.
        activity.loadMore(++activity.page, activity.size);
    }
}
