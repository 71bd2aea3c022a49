/*
 * Checks how a resumed BaseActivity reacts to chat traffic: ordinary and offline messages stamp
 * their conversation and are broadcast, group commands edit the group without being stored or
 * broadcast, and a revoke replaces the recalled message with a notice. Messages go in through the
 * chat manager's deliver methods, and broadcasts are read back from everything the application has
 * sent.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class BaseActivityChatEventsTest {
    private final EMChatManager chat = EMChatManager.getInstance();
    private EMGroup group;
    private ActivityController<BaseActivity> screen;

    @Before
    public void setUp() {
        // Signs in as the receiving account and creates group g2, owned by that account with one
        // other member; the list is mutable because member commands change it.
        chat.login("13800000001", "123456", null);
        group = EMGroupManager.getInstance().deliverGroup("g2", "二号楼", "13800000001", new ArrayList<>(List.of("13800000002")));
        // The activity is resumed before any delivery, and each test's outcome depends on it
        // handling the messages.
        screen = Robolectric.buildActivity(BaseActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Pauses and stops the activity after each test.
        screen.pause().stop();
    }

    private static EMMessage message(EMMessage.Type type, String to) {
        EMMessage message = EMMessage.createSendMessage(type);
        message.setReceipt(to);
        // Only text messages get a body here, and command messages get theirs from the caller.
        if (type == EMMessage.Type.TXT)
            message.addBody(new TextMessageBody("电梯已修好"));
        return message;
    }

    private static EMMessage groupCommand(String action) {
        EMMessage cmd = message(EMMessage.Type.CMD, "g2");
        cmd.setChatType(EMMessage.ChatType.GroupChat);
        cmd.addBody(new CmdMessageBody(action));
        return cmd;
    }

    private static List<EMMessage> broadcastMessages() {
        List<EMMessage> messages = new ArrayList<>();
        // Collects, in send order, the message extra of every broadcast with the update action, so
        // the list grows with each delivery within a test.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (BaseActivity.UPDATA_MESSAGE.equals(intent.getAction()))
                messages.add(intent.getParcelableExtra("message"));
        return messages;
    }

    @Test
    public void newAndOfflineMessagesSetTheConversationTimeAndAreBroadcast() {
        EMMessage single = message(EMMessage.Type.TXT, "13800000001");
        single.setAttribute("myUserNick", "李四");
        single.setAttribute("myUserAvatar", "avatar/13800000002.png");
        chat.deliverMessage("13800000002", single);
        // The conversation's extension field holds the message time as a decimal string.
        assertEquals(String.valueOf(single.getMsgTime()), chat.getConversation("13800000002").getExtField());
        assertEquals(List.of(single), broadcastMessages());
        // The sender's nick and avatar from the message attributes reach the user map
        // asynchronously, so the test waits for them.
        TestServer.await(() -> MaintainApplication.getInstance().getUserMap().containsKey("13800000002"));
        assertEquals("李四", MaintainApplication.getInstance().getUserMap().get("13800000002").getNick());
        assertEquals("avatar/13800000002.png", MaintainApplication.getInstance().getUserMap().get("13800000002").getAvatar());

        EMMessage inGroup = message(EMMessage.Type.TXT, "g2");
        inGroup.setChatType(EMMessage.ChatType.GroupChat);
        EMMessage offline = message(EMMessage.Type.TXT, "13800000001");
        chat.deliverOfflineMessages("13800000003", List.of(inGroup, offline));
        // A group message stamps the conversation keyed by the group id, while a single message
        // stamps the one keyed by its sender.
        assertEquals(String.valueOf(inGroup.getMsgTime()), chat.getConversation("g2").getExtField());
        assertEquals(String.valueOf(offline.getMsgTime()), chat.getConversation("13800000003").getExtField());
        // Earlier broadcasts stay in the list, so the single message is still first.
        assertEquals(List.of(single, inGroup, offline), broadcastMessages());
    }

    @Test
    public void groupCommandsChangeTheGroupAndLeaveNoTrace() {
        EMMessage add = groupCommand("group_member_changed");
        // groupId carries comma-separated member accounts, and idAdd decides between adding and
        // removing.
        add.setAttribute("groupId", "13800000003,13800000004");
        add.setAttribute("idAdd", true);
        chat.deliverMessage("13800000002", add);
        // New members are appended in the given order after the existing one, and the command
        // itself is not kept in the conversation.
        assertEquals(List.of("13800000002", "13800000003", "13800000004"), group.getMembers());
        assertNull(chat.getConversation("g2").loadMessage(add.getMsgId()));

        EMMessage remove = groupCommand("group_member_changed");
        remove.setAttribute("groupId", "13800000002,13800000004");
        remove.setAttribute("idAdd", false);
        chat.deliverMessage("13800000002", remove);
        // Removing 13800000002 and 13800000004 from [13800000002, 13800000003, 13800000004] leaves
        // only 13800000003.
        assertEquals(List.of("13800000003"), group.getMembers());

        EMMessage rename = groupCommand("change_group_name");
        rename.setAttribute("groupName", "二号楼维保群");
        chat.deliverMessage("13800000002", rename);
        assertEquals("二号楼维保群", group.getGroupName());

        EMMessage created = groupCommand("create_group_cmd_message");
        // For this command, groupId names a single account to add.
        created.setAttribute("groupId", "13800000002");
        chat.deliverMessage("13800000002", created);
        // That account is appended after the remaining member.
        assertEquals(List.of("13800000003", "13800000002"), group.getMembers());
        assertNull(chat.getConversation("g2").loadMessage(created.getMsgId()));
        // None of the four commands produced a broadcast.
        assertTrue(broadcastMessages().isEmpty());
    }

    @Test
    public void aMemberChangeWithoutItsFlagChangesNothing() {
        EMMessage change = groupCommand("group_member_changed");
        // Without idAdd the command is neither applied nor consumed: the members stay as set up,
        // and the message is stored like an ordinary one.
        change.setAttribute("groupId", "13800000003");
        chat.deliverMessage("13800000002", change);
        assertEquals(List.of("13800000002"), group.getMembers());
        assertNotNull(chat.getConversation("g2").loadMessage(change.getMsgId()));
    }

    @Test
    public void aRevokeTurnsTheRecalledMessageIntoTheNoticeAndBroadcastsIt() {
        EMMessage recalled = message(EMMessage.Type.TXT, "13800000001");
        chat.deliverMessage("13800000002", recalled);
        EMMessage revoke = message(EMMessage.Type.CMD, "13800000001");
        revoke.addBody(new CmdMessageBody("em_revoke"));
        // The revoke identifies the recalled message by its id.
        revoke.setAttribute("em_revoke_messageId", recalled.getMsgId());
        chat.deliverMessage("13800000002", revoke);

        // The notice is stored under the recalled message's id and replaces that message in the
        // conversation.
        EMMessage notice = chat.getConversation("13800000002").loadMessage(recalled.getMsgId());
        assertEquals("对方撤回了一条消息", ((TextMessageBody) notice.getBody()).getMessage());
        assertTrue(notice.getBooleanAttribute("em_revoke", false));
        assertTrue(notice.isAcked);
        // Broadcast 0 is the recalled message itself and broadcast 1 is the notice, while the
        // revoke command is never broadcast.
        assertSame(notice, broadcastMessages().get(1));
        assertFalse(broadcastMessages().contains(revoke));

        // a revoke of a message no longer stored here is passed on as it came
        EMMessage late = message(EMMessage.Type.CMD, "13800000001");
        late.addBody(new CmdMessageBody("em_revoke"));
        late.setAttribute("em_revoke_messageId", "gone");
        chat.deliverMessage("13800000002", late);
        // It arrives third, after the recalled message and the notice.
        assertSame(late, broadcastMessages().get(2));
    }
}
