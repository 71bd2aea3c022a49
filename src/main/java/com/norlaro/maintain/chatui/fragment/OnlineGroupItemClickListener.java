/*
 * Passes a tap on a row to fragment.adapter.open with the same position, so list rows and adapter
 * positions must match.
 */
package com.norlaro.maintain.chatui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击在线单群打开群聊
 */
class OnlineGroupItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineFragment fragment;

    OnlineGroupItemClickListener(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.open(position);
    }
}
