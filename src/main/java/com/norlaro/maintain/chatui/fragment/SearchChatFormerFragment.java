/*
 * Lists recent chats for picking where to forward a message. It also offers two entries that open
 * CreateChatActy or MyGroupActy with the same forward_msg_id and then finish the current activity.
 * On each resume, refresh reloads the non-empty conversations, leaves out four fixed user names
 * and sorts the rest with ConversationComparator. It then rebuilds the adapter and turns each
 * conversation into a SearchBean with a name, avatar and group flag. getSearchBeans exposes those
 * beans.
 */
package com.norlaro.maintain.chatui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.chatui.CreateChatActy;
import com.norlaro.maintain.chatui.MyGroupActy;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SearchChatFormerFragment extends Fragment implements View.OnClickListener {
    private ListView listView;
    private RelativeLayout createChatLayout;
    private RelativeLayout chooseGroupLayout;
    private ConversationAdapter chatAdapter;
    BitmapUtils bitmapUtils;
    /**
     * Read from the activity's forward_msg_id extra in initData and passed on when either entry is
     * tapped.
     */
    String forwardMsgId;
    /**
     * Cleared and refilled in place by refresh, so anything holding this list sees the new
     * contents.
     */
    List<EMConversation> conversations = new ArrayList<>();
    /**
     * One bean per entry in conversations, in the same order, rebuilt on every refresh.
     */
    public List<SearchBean> searchBeans = new ArrayList<SearchBean>();
    Map<String, User> userMap = new HashMap<>();

    private void initViews(View view) {
        createChatLayout = (RelativeLayout) view.findViewById(R.id.create_chat_layout);
        chooseGroupLayout = (RelativeLayout) view.findViewById(R.id.choose_group_layout);
        listView = (ListView) view.findViewById(R.id.create_chat_listview);
        bitmapUtils = new BitmapUtils(getActivity());
        createChatLayout.setOnClickListener(this);
        chooseGroupLayout.setOnClickListener(this);
        // An adapter exists from the start; refresh replaces it on each resume.
        chatAdapter = new ConversationAdapter(this);
        listView.setAdapter(chatAdapter);
    }

    private void sortConversations(List<EMConversation> copyEmConversations) {
        Collections.sort(copyEmConversations, new ConversationComparator(this));
    }

    private void initData() {
        userMap = MaintainApplication.getInstance().getUserMap();
        forwardMsgId = getActivity().getIntent().getStringExtra("forward_msg_id");
    }

    private List<EMConversation> loadConversations() {
        // 获取所有会话
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // 过滤掉messages size为0的conversation
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : conversations.values()) {
            // Conversations with no messages are dropped.
            if (conversation.getAllMessages().size() != 0) {
                // Conversations with these four fixed user names are never listed.
                if (!conversation.getUserName().equals("crwb_admin")
                        && !conversation.getUserName().equals("100")
                        && !conversation.getUserName().equals("101")
                        && !conversation.getUserName().equals("102")) {
                    list.add(conversation);
                }
            }
        }

        sortConversations(list);
        // This notifies whichever adapter is current at this point, before refresh copies the new
        // list into conversations and replaces the adapter.
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
        return list;
    }

    private void buildSearchBeans() {
        // Runs after conversations has been refilled, so bean i matches conversation i.
        for (int i = 0; i < conversations.size(); i++) {
            SearchBean bean = new SearchBean();
            EMConversation conversation = conversations.get(i);
            bean.setUserName(conversations.get(i).getUserName());
            if (conversation.isGroup()) {
                EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
                bean.setGroup(true);
                // A group no longer known here, for example after leaving it, is named by its id.
                bean.setChatName(group == null ? conversation.getUserName() : group.getGroupName());
                // Description is null when the group is unknown.
                bean.setDescription(group == null ? null : group.getDescription());
            } else {
                bean.setGroup(false);
                // A contact found in the application's user map takes its nick and avatar from
                // there.
                User user = MaintainApplication.getInstance().getUserMap().get(conversation.getUserName());
                if (user != null) {
                    bean.setChatName(user.getNick());
                    bean.setAvater(user.getAvatar());
                } else {
                    // Otherwise name and avatar come from attributes on the last message: a
                    // received one is read for myUserNick and myUserAvatar, a sent one for
                    // toUserNick and toUserAvatar.
                    EMMessage emMessage = conversation.getLastMessage();
                    if (emMessage.direct == EMMessage.Direct.RECEIVE) {
                        // If reading an attribute throws, the bean keeps only what was set before
                        // it, so a failing nick also skips the avatar.
                        try {
                            bean.setChatName(emMessage.getStringAttribute("myUserNick"));
                            bean.setAvater(emMessage.getStringAttribute("myUserAvatar"));
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            bean.setChatName(emMessage.getStringAttribute("toUserNick"));
                            bean.setAvater(emMessage.getStringAttribute("toUserAvatar"));
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            searchBeans.add(bean);
        }
    }

    /**
     * Returns the field itself, so its contents change on every refresh.
     */
    public List<SearchBean> getSearchBeans() {
        return searchBeans;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_searchchatformer, container, false);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Both lists are cleared first, then conversations is refilled and the adapter replaced, and
     * only then are the beans built from the refilled list. listView must already exist, so this
     * depends on onCreateView having run.
     */
    public void refresh() {
        conversations.clear();
        this.searchBeans.clear();
        // getting recent chats
        conversations.addAll(loadConversations());
        chatAdapter = new ConversationAdapter(this);
        listView.setAdapter(chatAdapter);
        buildSearchBeans();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_chat_layout:
                Intent intent = new Intent(getActivity(), CreateChatActy.class);
                intent.putExtra("forward_msg_id", forwardMsgId);
                startActivity(intent);
                // The current activity is finished right after starting the next one, so it leaves
                // the back stack.
                getActivity().finish();
                break;
            case R.id.choose_group_layout:
                Intent groupIntent = new Intent(getActivity(), MyGroupActy.class);
                groupIntent.putExtra("forward_msg_id", forwardMsgId);
                startActivity(groupIntent);
                getActivity().finish();
                break;
        }
    }
}
