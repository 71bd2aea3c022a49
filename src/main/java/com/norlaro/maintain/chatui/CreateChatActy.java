/*
 * Lets the user choose chat partners and then opens a one-to-one chat or creates a group. onCreate
 * reads an optional forwarded message id, builds the lists, adapter and loading dialog, and fills
 * `list` from recent one-to-one conversations. Each partner comes from UserDao, or from a
 * users/avatar request whose reply goes to AvatarCallback. `list`, `saveList` and `checkList` are
 * shared with the adapter, the search watcher and the item click listener. On confirm, one pick
 * opens a session and more picks start CreateGroupTask on a background thread, and the two send
 * methods below post the group-created messages.
 */
package com.norlaro.maintain.chatui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.db.UserDao;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.update.StringUtils;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_createchat)
public class CreateChatActy extends BaseActivity {
    /**
     * Values of the "chatType" extra; GroupFileActy compares against these, and the single-chat
     * intent below passes the literal 1, which equals CHATTYPE_SINGLE.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    static final int CREATE_GROUP = 19;
    static final int CONNECTION_FAIL = 20;
    /**
     * After initData this points to the same list object as `list`, not to a copy.
     */
    List<UserInfo> saveList;
    List<UserInfo> list;
    /**
     * Users picked so far; onActivityResult replaces the whole list with the picker's result
     * instead of merging.
     */
    List<UserInfo> checkList;
    @ViewInject(R.id.createchat_list)
    private ListView listView;
    UserListAdapter adapter;
    BitmapUtils bitmapUtils;
    @ViewInject(R.id.search_text)
    private EditText searchET;
    @ViewInject(R.id.company_other)
    private TextView comOtherTV;
    @ViewInject(R.id.company_name)
    private TextView comNameTV;
    UserDao db;
    @ViewInject(R.id.layout_enterprise)
    private RelativeLayout enterPriseLayout;
    @ViewInject(R.id.choose_num)
    TextView numTV;
    @ViewInject(R.id.choose_content)
    TextView contentTV;
    @ViewInject(R.id.tv_confirm)
    private TextView confirmTV;
    Dialog loadingDialog;
    /**
     * Counts the one-to-one conversations visited in initData so the last one can trigger the
     * refresh and dismiss the dialog.
     */
    int size = 0;
    /**
     * Id of a message being forwarded, or null when not forwarding; it is handed on to both the
     * picker and the session screen.
     */
    String sendMsg;
    /**
     * Conversation that receives the local copy of the group-created text; it must be set before
     * sendCreateGroupMessage runs.
     */
    EMConversation conversation;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendMsg = getIntent().getStringExtra("forward_msg_id");
        // initVar must run before initData, which uses loadingDialog, list, adapter and db.
        initVar();
        initData();
        initClick();
        initEditTV();
    }

    private void initEditTV() {
        searchET.addTextChangedListener(new SearchTextWatcher(this));
    }

    @OnClick({R.id.layout_enterprise, R.id.tv_confirm})
    private void oncilck(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_enterprise:
                intent = new Intent(this, ChooseEpChatActy.class);
                // Current picks are passed only when there are any, so the picker gets no "users"
                // extra on an empty selection.
                if (checkList.size() > 0) {
                    intent.putExtra("users", (Serializable) checkList);
                }
                if (!StringUtils.isEmpty(sendMsg)) {
                    intent.putExtra("forward_msg_id", sendMsg);
                }
                // Request code 1; onActivityResult does not check it and reacts to any RESULT_OK
                // with extras.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_confirm:
                hideInput(view);
                if (checkList.size() == 0) {
                    showToast("请选择聊天对象");
                } else {
                    // The current user is appended, so the size includes them: one pick gives 2
                    // and opens a single chat with checkList.get(0) as partner, while two picks
                    // give 3 and create a group.
                    checkList.add(currUser);
                    if (checkList.size() > 2) {
                        loadingDialog.show();
                        new Thread(new CreateGroupTask(this)).start();
                    } else {
                        intent = new Intent(this, SessionActivity.class);
                        intent.putExtra("chatType", 1);
                        intent.putExtra("nick", checkList.get(0).getChatName());
                        intent.putExtra("userName", checkList.get(0).getId());
                        intent.putExtra("forward_msg_id", sendMsg);
                        startActivity(intent);
                        // Closing this screen after starting the session means back from the
                        // session does not return here.
                        super.onBackPressed();
                    }
                }
                break;
        }
    }

    private void initClick() {
        listView.setOnItemClickListener(new ChatItemClickListener(this));
    }

    private void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void initData() {
        // Shown before loading; each branch below that can finish the load dismisses it.
        loadingDialog.show();
        handler = new CreateChatHandler(this);
        comNameTV.setText(currUser.getCompany().getName());

        List<EMConversation> conversations = loadConversationsWithRecentChat();
        // Walking backwards lets remove(i) run without shifting indices not yet visited.
        for (int i = conversations.size() - 1; i >= 0; i--) {
            // Conversations with these fixed user names are never offered as chat partners.
            if ("100".equals(conversations.get(i).getUserName()) || "crwb_admin".equals(conversations.get(i).getUserName()) || "101".equals(conversations.get(i).getUserName()) || "102".equals(conversations.get(i).getUserName())) {
                conversations.remove(i);
            }
        }
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getType().equals(EMConversationType.Chat)) {
                size++;
                // The refresh and dismiss here fire only when this is the last conversation and
                // every earlier one was a one-to-one chat; for example, three chats reach size 3
                // on the third.
                if (db.hasUser(conversations.get(i).getUserName())) {
                    UserInfo user = db.getUser(conversations.get(i).getUserName());
                    list.add(user);
                    if (size == conversations.size()) {
                        adapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                } else {
                    // When the user is not stored locally, nothing is added here; the users/avatar
                    // request carries ids=<user name>, and AvatarCallback gets the reply.
                    ApiClient client = new ApiClient(new AvatarCallback(this));
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ids", conversations.get(i).getUserName());
                    client.get("users/avatar", params);
                }
            } else {
                // Any group conversation dismisses the dialog straight away, even if avatar
                // requests are still pending.
                loadingDialog.dismiss();
            }
        }
        // With no conversations the loop never runs, so the dialog is dismissed here.
        if (conversations.size() < 1) {
            loadingDialog.dismiss();
        }
        saveList = list;
    }

    private void initVar() {
        setCRTitle(R.string.create_chat);
        list = new ArrayList<UserInfo>();
        checkList = new ArrayList<UserInfo>();
        saveList = new ArrayList<UserInfo>();
        bitmapUtils = new BitmapUtils(this);
        adapter = new UserListAdapter(this);
        listView.setAdapter(adapter);
        db = new UserDao(this);
        // createLoadingDialog comes from BaseActivity; initData shows this dialog first.
        loadingDialog = createLoadingDialog(-1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "data" extra must hold a List of UserInfo; it becomes the new selection.
        if (resultCode == RESULT_OK && data.getExtras() != null) {
            checkList = (List<UserInfo>) data.getSerializableExtra("data");
            StringBuffer buffer = new StringBuffer();
            contentTV.setText("");
            numTV.setText("");
            for (int i = 0; i < checkList.size(); i++) {
                // Names are joined with no separator, e.g. "Ann" and "Bo" give "AnnBo".
                buffer.append(checkList.get(i).getChatName());
            }
            contentTV.setText(buffer.toString());
            // The count line stays blank for an empty selection; otherwise online_num is formatted
            // with the count.
            if (checkList.size() > 0) {
                numTV.setText(String.format(getResources().getString(R.string.online_num), checkList.size()));
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns every conversation that has at least one message, ordered by
     * ConversationTimeComparator on each one's last message time.
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        // 获取所有会话
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Locking the Hashtable itself holds off its synchronized mutators while the values are
        // iterated.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Empty conversations are skipped, so getLastMessage always has a message to read.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the error is logged and the list keeps its unsorted order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new ConversationTimeComparator(this));
    }

    /**
     * 发送创建群组cmd消息
     */
    final void sendCreateGroupCmdMessage(EMGroup group) {
        // A command message to the group with action "create_group_cmd_message", separate from the
        // visible text message.
        EMMessage cmdMsg = EMMessage.createSendMessage(Type.CMD);
        cmdMsg.setChatType(ChatType.GroupChat);
        String action = "create_group_cmd_message";
        CmdMessageBody cmdBody = new CmdMessageBody(action);
        cmdMsg.addBody(cmdBody);
        cmdMsg.setReceipt(group.getGroupId());
        StringBuffer names = new StringBuffer();
        // Member ids are joined with commas and the trailing comma is dropped, e.g. a, b, c gives
        // "a,b,c"; the group needs at least one member for deleteCharAt to have a character to
        // remove.
        for (String uid : group.getMembers()) {
            names.append(uid).append(",");
        }
        names.deleteCharAt(names.toString().length() - 1);
        // The joined member ids are stored under the attribute key "groupId", not the group id
        // itself.
        cmdMsg.setAttribute("groupId", names.toString());
        EMChatManager.getInstance().sendMessage(cmdMsg, new CmdSendCallback(this));
    }

    /**
     * 发送创建群组消息
     */
    final void sendCreateGroupMessage(EMGroup group) {
        EMMessage message = EMMessage.createSendMessage(Type.TXT);
        message.setChatType(ChatType.GroupChat);
        // The text is the creator's chat name followed by a fixed "started a group chat" phrase.
        TextMessageBody body = new TextMessageBody(currUser.getChatName() + "发起了群聊");
        message.addBody(body);
        // These attributes mark the message as the group-creation notice and carry the creator's
        // getMing() value.
        message.setAttribute("is_create_group", true);
        message.setAttribute("name", currUser.getMing());
        message.setReceipt(group.getGroupId());
        // The message is added to the local conversation before sending; GroupMessageSendCallback
        // gets the message and the group.
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new GroupMessageSendCallback(this, message, group));
    }
}
