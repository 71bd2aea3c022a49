/*
 * Shows the groups whose description is a JSON object with desc code "1", and routes taps on them
 * to OnlineGroupItemClickListener. Creating the view reads the forward_msg_id extra and starts
 * OnlineGroupFetchTask. OnlineGroupHandler filters the result, and OnlineGroupCallback installs
 * the adapter. No group change listener is registered here.
 */
package com.norlaro.maintain.chatui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norlaro.maintain.R;
import com.norlaro.maintain.chatui.adapter.GroupChatAdapter;
import com.easemob.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends Fragment {
    ListView listView;
    RelativeLayout empty_view;
    GroupChatAdapter adapter;
    /**
     * Filled by the handler with matching groups, cleared before the details request, then
     * refilled by the callback.
     */
    protected List<EMGroup> onlinelist = new ArrayList<>();
    /**
     * Null until the handler receives the fetched list.
     */
    protected List<EMGroup> grouplist;

    static final int GET_LIST_OK = 1;
    Handler handler = new OnlineGroupHandler(this);

    String sendMsg;

    private void getOnlineGroup() {
        sendMsg = getActivity().getIntent().getStringExtra("forward_msg_id");
        // 从服务器获取自己加入的和创建的群聊列表
        new Thread(new OnlineGroupFetchTask(this)).start();
    }

    private void initOnItemClick() {
        listView.setOnItemClickListener(new OnlineGroupItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, null);
        listView = (ListView) view.findViewById(R.id.group_listview);
        empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
        getOnlineGroup();
        // The click listener is set at once, before any adapter exists.
        initOnItemClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
