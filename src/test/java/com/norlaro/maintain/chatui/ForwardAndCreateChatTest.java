/*
 * Covers choosing a chat to forward a message to, creating a one-to-one or group chat, and
 * bringing enterprise contacts back as a picked list. setUp signs one user in and sends a greeting
 * to each of three peers through SessionActivityTest's helpers. Every test therefore starts with
 * three conversations, one of them under a numeric id. Results are read back from the chat
 * managers through getConversation, getGroup and sentCommands. The helper next asserts which
 * activity was started last, then builds it from that intent.
 */
package com.norlaro.maintain.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.db.UserDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ForwardAndCreateChatTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("13800000001");
        // Each pair is a conversation id followed by the display name passed to the session.
        String[][] peers = { { "13800000002", "李四" }, { "13800000003", "王五" }, { "100", "系统" } };
        for (String[] peer : peers)
            SessionActivityTest.send(SessionActivityTest.open(peer[0], peer[1], null), "你好" + peer[0]);
    }

    /**
     * The class check fails with a readable message when another screen was started, before the
     * full lifecycle is run on it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the newest message's text; it throws if the conversation is empty or that message
     * has another body type.
     */
    private static String lastText(String conversation) {
        List<EMMessage> messages = EMChatManager.getInstance().getConversation(conversation).getAllMessages();
        return ((TextMessageBody) messages.get(messages.size() - 1).getBody()).getMessage();
    }

    @Test
    public void recentChatsAreSearchedByPinyinAndAPickForwardsTheMessageThere() {
        // a group left since is still listed, under its id
        EMGroupManager.getInstance().deliverGroup("g9", "旧群", "13800000001", new ArrayList<>());
        // Sending once gives the group a conversation, and destroying the group afterwards leaves
        // that conversation in place.
        SessionActivityTest.send(SessionActivityTest.open("g9", "旧群", null), "你好");
        EMGroupManager.getInstance().deliverGroupDestroyed("g9");
        // The message to forward is the greeting sent in setUp to the first peer.
        String forwardId = EMChatManager.getInstance().getConversation("13800000002").getLastMessage().getMsgId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseChatActy.class).putExtra("forward_msg_id", forwardId);
        ChooseChatActy choose = Robolectric.buildActivity(ChooseChatActy.class, intent).setup().get();
        // Idling the main looper lets the recent list finish filling before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView recent = (ListView) choose.findViewById(R.id.create_chat_listview);
        // Four conversations exist at this point, yet only three rows are listed.
        assertEquals(3, recent.getCount());

        ((EditText) choose.findViewById(R.id.search_text)).setText("wang");
        shadowOf(Looper.getMainLooper()).idle();
        ListView people = (ListView) choose.findViewById(R.id.recent_person);
        assertEquals(1, people.getCount());
        assertEquals(0, ((ListView) choose.findViewById(R.id.recent_group)).getCount());
        // getView builds a fresh row whose own click handler does the forwarding; no list item
        // click is involved.
        people.getAdapter().getView(0, null, people).performClick();
        SessionActivity forwarded = next(choose, SessionActivity.class);
        // The second peer's conversation now ends with the text first sent to the first peer, so
        // forwarding copies the original text, and the chooser closes.
        assertEquals("你好13800000002", lastText("13800000003"));
        assertTrue(choose.isFinishing());

        // A second chooser with the same intent checks the other two entries: the group entry
        // passes the forward id on, and the create entry opens CreateChatActy.
        ChooseChatActy again = Robolectric.buildActivity(ChooseChatActy.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.choose_group_layout).performClick();
        assertEquals(forwardId, shadowOf(again).getNextStartedActivity().getStringExtra("forward_msg_id"));
        again.findViewById(R.id.create_chat_layout).performClick();
        assertEquals(CreateChatActy.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recentContactsAreFetchedAndOneOpensAChatWhileTwoMakeAGroup() {
        CreateChatActy create = Robolectric.setupActivity(CreateChatActy.class);
        // Confirming with nothing picked shows a toast and starts nothing.
        create.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择聊天对象", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) create.findViewById(R.id.createchat_list);
        // Two recent contacts are fetched from the server and also stored locally, as hasUser
        // confirms.
        TestServer.await(() -> list.getCount() == 2);
        assertTrue(new UserDao(create).hasUser("13800000002"));

        list.performItemClick(null, 0, 0);
        create.findViewById(R.id.tv_confirm).performClick();
        // One pick opens a session with chatType 1.
        assertEquals(1, next(create, SessionActivity.class).getIntent().getIntExtra("chatType", 0));

        CreateChatActy group = Robolectric.setupActivity(CreateChatActy.class);
        ListView both = (ListView) group.findViewById(R.id.createchat_list);
        TestServer.await(() -> both.getCount() == 2);
        both.performItemClick(null, 0, 0);
        both.performItemClick(null, 1, 1);
        // The counter shows the number of picks in brackets.
        assertEquals("(2)", ((TextView) group.findViewById(R.id.choose_num)).getText().toString());
        group.findViewById(R.id.tv_confirm).performClick();
        // Group creation completes asynchronously, so the test waits for the activity to finish
        // before reading the session it started.
        TestServer.await(group::isFinishing);
        SessionActivity chat = next(group, SessionActivity.class);
        EMGroup created = EMGroupManager.getInstance().getGroup(chat.getIntent().getStringExtra("userName"));
        // The new group's description is a small JSON object with desc "0". It has three members:
        // the two picks and the creator.
        assertEquals("{\"desc\":\"0\"}", created.getDescription());
        assertEquals(3, created.getMembers().size());
        List<EMMessage> commands = EMChatManager.getInstance().sentCommands;
        // The last command sent announces the new group, and the group's own conversation ends
        // with a text naming the creator.
        assertEquals("create_group_cmd_message", ((CmdMessageBody) commands.get(commands.size() - 1).getBody()).action);
        assertEquals("张三发起了群聊", lastText(created.getGroupId()));

        // The new group is listed among plain groups, and its row shows the member count followed
        // by a unit.
        MyGroupActy mine = Robolectric.setupActivity(MyGroupActy.class);
        ListView plain = (ListView) mine.findViewById(R.id.normal_groups).findViewById(R.id.group_listview);
        TestServer.await(() -> plain.getCount() == 1);
        assertEquals("3人", ((TextView) plain.getAdapter().getView(0, null, plain).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void enterpriseContactsComeBackAsThePickedList() {
        CreateChatActy create = Robolectric.setupActivity(CreateChatActy.class);
        create.findViewById(R.id.layout_enterprise).performClick();
        // The enterprise picker is started for a result. The test builds it from the requested
        // intent and hands its result back to the creator by hand through receiveResult.
        IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
        ChooseEpChatActy contacts = Robolectric.buildActivity(ChooseEpChatActy.class, request.intent).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.list_view);
        TestServer.await(() -> list.getCount() == 2);
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        contacts.findViewById(R.id.iv_right).performClick();
        shadowOf(create).receiveResult(request.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        // Both checked contacts come back: their names are joined without a separator, and
        // checkList holds two entries.
        assertEquals("李四王五", ((TextView) create.findViewById(R.id.choose_content)).getText().toString());
        assertEquals(Arrays.asList("13800000002", "13800000003").size(), create.checkList.size());
    }
}
