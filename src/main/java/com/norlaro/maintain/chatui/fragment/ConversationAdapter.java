/*
 * Adapter over the fragment's recent conversations. The count comes from conversations but each
 * row from searchBeans at the same index, so both lists must match in length and order.
 * SearchResultAdapter.row builds each row. The avatar is the default icon when its path is empty;
 * otherwise bitmapUtils loads it from ApiConfig.baseUrl plus that path.
 */
package com.norlaro.maintain.chatui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.net.ApiConfig;
import com.norlaro.maintain.update.StringUtils;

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
        SearchBean chat = getItem(position);
        View row = SearchResultAdapter.row(fragment.getActivity(), chat);
        ImageView avatar = (ImageView) row.findViewById(R.id.member_head);
        if (StringUtils.isEmpty(chat.getAvater())) {
            avatar.setImageResource(R.drawable.default_person_head_icon);
        } else {
            fragment.bitmapUtils.display(avatar, ApiConfig.baseUrl + chat.getAvater());
        }
        return row;
    }
}
