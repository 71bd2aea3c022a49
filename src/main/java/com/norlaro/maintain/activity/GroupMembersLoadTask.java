/*
 * Groups the given members into the activity's sectioned lists on a background thread. Back on the
 * main thread it hides the loading view, shows the empty view when no items resulted and attaches
 * the adapter.
 */
package com.norlaro.maintain.activity;

import android.os.AsyncTask;
import android.view.View;

import com.norlaro.maintain.activity.adapter.ContactListAdapter;
import com.norlaro.maintain.bean.UserInfo;

import java.util.ArrayList;

/**
 * 在后台按拼音分组人员，完成后显示列表；没有人员时显示空页
 */
class GroupMembersLoadTask extends AsyncTask<ArrayList<UserInfo>, Void, Void> {
    final ChooseAtActy activity;

    GroupMembersLoadTask(ChooseAtActy activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(ArrayList<UserInfo>... users) {
        // Only the first argument list is read, and the filter text is empty here, unlike in
        // FilterTextWatcher.
        ContactListAdapter.section(users[0], "", activity.mListItems, activity.mListSectionPos, activity.mListSectionChar);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.mLoadingView.setVisibility(View.GONE);
        activity.mEmptyView.setVisibility(activity.mListItems.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter is attached only after the lists are filled, which is why FilterTextWatcher
        // checks it for null.
        activity.setListAdaptor();
    }
}
