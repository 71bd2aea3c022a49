/*
 * Handles taps in the "@" contact picker. It turns list positions into adapter actions, then
 * refreshes the chosen-people text.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击表头全选或全不选，点击人员勾选或取消，然后更新已选人员
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseAtActy activity;

    ContactItemClickListener(ChooseAtActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that arrive before the adapter exists are ignored.
        if (activity.mAdaptor == null) {
            return;
        }
        // Header rows shift positions. With one header, position 0 gives -1 and flips select-all,
        // while position 3 gives item 2.
        int item = position - activity.mListView.getHeaderViewsCount();
        if (item < 0) {
            activity.mAdaptor.setAllChecked(!activity.mAdaptor.isAllChecked());
        } else {
            activity.mAdaptor.toggle(activity.mListItems.get(item));
        }
        activity.setChoosedText();
    }
}
