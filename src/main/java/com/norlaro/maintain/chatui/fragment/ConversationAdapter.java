package com.norlaro.maintain.chatui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norlaro.maintain.bean.SearchBean;

/**
 * 最近会话：头像和名称，点击打开该会话并转发
 */
class ConversationAdapter extends BaseAdapter {
    final SearchChatFormerFragment fragment;

    ConversationAdapter(SearchChatFormerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.conversations.size();
    }

    @Override
    public SearchBean getItem(int position) {
        return fragment.searchBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return SearchResultAdapter.row(fragment.getActivity(), getItem(position), fragment.bitmapUtils);
    }
}
