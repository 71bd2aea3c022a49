/*
 * Broadcast receiver that calls refresh on every fragment page of the online pager, so the mine
 * and received lists both reload from the server.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;

/**
 * 有新的在线单时刷新两个列表
 */
class NewOnlineReceiver extends BroadcastReceiver {
    final OnlineActivity activity;

    NewOnlineReceiver(OnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MyFragmentAdapter adapter = (MyFragmentAdapter) activity.onlineViewPager.getAdapter();
        // Every page must be an OnlineMyFragment or a subclass of it, or the cast fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            ((OnlineMyFragment) adapter.getItem(i)).refresh();
        }
    }
}
