/*
 * Shows the groups whose description is a JSON object with desc code "0". Creating the view reads
 * the forward_msg_id extra, starts a background fetch of the user's groups and registers a group
 * change listener. NormalGroupHandler filters the fetched groups and asks im/groups for their
 * details. NormalGroupCallback then refills normallist and installs the adapter. The task, handler
 * and callback all read and write this fragment's package-visible fields directly.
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
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupChangeListener;

import java.util.ArrayList;
import java.util.List;

public class NormalFragment extends Fragment {
    ListView listView;
    RelativeLayout empty_view;
    /**
     * Raw list from the server; NormalGroupHandler replaces it with the fetched list.
     */
    protected List<EMGroup> grouplist = new ArrayList<>();
    /**
     * Groups shown in the list. The handler first gathers matches here, then clears it, and the
     * callback refills it from the im/groups reply.
     */
    protected List<EMGroup> normallist;
    GroupChatAdapter groupAdapter;
    String sendMsg;
    private GroupChangeListener groupChangeListener;
    static final int GET_GROUP_LIST = 18;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that creates it;
     * NormalGroupFetchTask posts its result here.
     */
    Handler handler = new NormalGroupHandler(this);
    private void getNormalGroup() {
        // Read before the fetch starts so the callback can pass it to the adapter.
        sendMsg = getActivity().getIntent().getStringExtra("forward_msg_id");
        // A fresh list on each call keeps a new view from showing groups gathered by an earlier
        // fetch.
        normallist = new ArrayList<>();
        // 从服务器获取自己加入的和创建的群聊列表
        new Thread(new NormalGroupFetchTask(this)).start();
    }
    /**
     * The listener is added in onCreateView and removed in onDestroyView. The null check skips removal
     * for a fragment destroyed before its view was created.
     */
    private void initEventListener() {
        groupChangeListener = new NormalGroupChangeListener(this);
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, null);
        listView = (ListView) view.findViewById(R.id.group_listview);
        empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
        // The fetch starts only after listView and empty_view are found, because the handler and
        // callback write to both.
        getNormalGroup();
        initEventListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (groupChangeListener != null) {
            EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        // Until the callback installs an adapter there is nothing to notify.
        if (groupAdapter != null)
            groupAdapter.notifyDataSetChanged();
    }
}
