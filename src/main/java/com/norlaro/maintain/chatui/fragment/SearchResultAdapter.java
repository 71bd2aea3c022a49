/*
 * Lists the people and groups found by a search as rows showing an avatar and a name, and tapping
 * a row passes that chat to ChooseChatActy.openChat. getView builds each row through the static
 * row method, which sets only the name and the click handler. It then asks the owning fragment to
 * load the avatar into that row.
 */
package com.norlaro.maintain.chatui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.chatui.ChooseChatActy;

import java.util.List;

/**
 * 搜索结果中的人或群：头像和名称，点击打开该会话并转发
 */
class SearchResultAdapter extends BaseAdapter {
    final SearchChatAfterFragment fragment;
    private final List<SearchBean> data;

    SearchResultAdapter(SearchChatAfterFragment fragment, List<SearchBean> data) {
        this.fragment = fragment;
        this.data = data;
    }

    /** 一个会话的行（头像由调用者加载）：单聊用item_single，群用item_group1；点击打开会话 */
    static View row(final Activity activity, final SearchBean chat) {
        // item_group1 and item_single are both read by the same ids, tv_name here and member_head
        // in getView, so each layout must contain both views.
        View row = View.inflate(activity, chat.isGroup() ? R.layout.item_group1 : R.layout.item_single, null);
        ((TextView) row.findViewById(R.id.tv_name)).setText(chat.getChatName());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseChatActy.openChat(activity, chat);
            }
        });
        return row;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SearchBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(fragment.getActivity(), getItem(position));
        // The avatar is loaded here because row leaves the image view empty.
        fragment.loadAvatar((ImageView) row.findViewById(R.id.member_head), getItem(position).getAvater());
        return row;
    }
}
