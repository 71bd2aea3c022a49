/*
 * Drives the work-notice, mention and system-message screens against a stub server that is
 * restarted before each test, feeding them chat messages through the chat manager and reading rows
 * back from each ListView adapter. The deliver helper builds a text message addressed to the
 * signed-in user whose attributes carry a notice's content, subject and type. The screens turn
 * these into rows, turn clicks into started activities and turn long presses into
 * confirm-then-delete. Server answers such as name lookups and status changes arrive
 * asynchronously, so assertions that depend on them go through TestServer.await instead of being
 * checked at once.
 */
package com.norlaro.maintain.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.activity.CommentActy;
import com.norlaro.maintain.activity.LogDetilsActivity;
import com.norlaro.maintain.activity.ScheduleDetilsActivity;
import com.norlaro.maintain.bean.SystemInformationItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MaintainServer;

@RunWith(AppTestRunner.class)
public class NoticesTest {
    /**
     * Its db JSON is read and edited by the tests to set up the records the app later asks the
     * server for.
     */
    private MaintainServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // A signed-in account gives the chat manager a current user, which deliver uses as the
        // receipt of every message.
        TestServer.signIn("13800000001");
    }

    /** The chat account from delivers a message carrying the attributes (name, value pairs). */
    private static void deliver(String from, long time, String text, String... attributes) {
        EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
        m.addBody(new TextMessageBody(text));
        // The receipt is the signed-in user, so the message lands in that user's conversation with
        // the account named by from.
        m.setReceipt(EMChatManager.getInstance().getCurrentUser());
        m.setMsgTime(time);
        // Attributes are read in pairs, with index i as the name and i + 1 as the value, so
        // ("type", "2", "flag", "0") sets type=2 and flag=0. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < attributes.length; i += 2)
            m.setAttribute(attributes[i], attributes[i + 1]);
        EMChatManager.getInstance().deliverMessage(from, m);
    }

    /**
     * Passing null as the convertView inflates a fresh row, so the text reflects the adapter's
     * current data and not a recycled view.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void workNoticesPageBackOpenTheirSubjectAndDeleteAfterConfirming() {
        // This is 21 log shares at times 1000 to 1020 plus one schedule reminder at 5000, which
        // makes 22 messages. The first page shows the newest 20, oldest first, so row 0 is share 2
        // and shares 0 and 1 are left for loadMore.
        for (int i = 0; i < 21; i++)
            deliver("100", 1000L + i, "", "content", "{13800000002}分享了日志" + i, "subjectId", "LOG1", "type", "2", "flag", "0");
        deliver("100", 5000L, "", "content", "日程提醒", "subjectId", "1", "type", "4", "flag", "0",
                "createTime", "2000-01-01 09:00:00");
        WorkNoticeActy notices = Robolectric.setupActivity(WorkNoticeActy.class);
        ListView list = (ListView) notices.findViewById(R.id.list_view);
        assertEquals(20, list.getCount());
        // The {account} placeholder in the content is replaced by the name the server returns for
        // that account, so the text can only be checked after the lookup has been awaited.
        TestServer.await(() -> row(list, 0, R.id.tv_name).equals("李四分享了日志2"));

        // loadMore fetches the two older messages and puts them ahead of the others, so the count
        // becomes 22 and row 0 becomes share 0.
        new WorkNoticeLoadMoreListener(notices).loadMore();
        TestServer.await(() -> list.getCount() == 22);
        assertEquals("李四分享了日志0", row(list, 0, R.id.tv_name));

        // A type-2 notice opens LogDetilsActivity with its subjectId passed as the "data" extra.
        list.performItemClick(null, 0, 0);
        Intent log = shadowOf(notices).getNextStartedActivity();
        assertEquals(LogDetilsActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("LOG1", log.getStringExtra("data"));
        // Position 21 is the newest message, the type-4 reminder, which opens
        // ScheduleDetilsActivity with status 1.
        list.performItemClick(null, 21, 21);
        Intent schedule = shadowOf(notices).getNextStartedActivity();
        assertEquals(ScheduleDetilsActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(1, schedule.getIntExtra("status", -1));

        // Confirming the delete removes the notice from both the list and the stored conversation,
        // so both drop from 22 to 21.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 21, 21);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals(21, list.getCount());
        assertEquals(21, notices.conversation.getAllMessages().size());

        // a failed name lookup ends the pull
        notices.refreshLayout.setRefreshing(true);
        // The callback wraps a fresh listener over the same activity, so the refresh spinner it
        // stops is the activity's own refreshLayout.
        new UserAvatarCallback(new WorkNoticeLoadMoreListener(notices)).onFailure(new HttpException(500, ""), "");
        assertFalse(notices.refreshLayout.isRefreshing());
    }

    @Test
    public void aMentionOpensItsSubjectWithTheCommentsOnTop() {
        // chatSessionId is delivered as the string "7", but the comments screen receives it as a
        // long extra of 7.
        deliver("101", 1000L, "", "content", "{13800000003}在日志中提到了你", "subjectId", "LOG2", "type", "2",
                "chatSessionId", "7");
        AtMineActivity mentions = Robolectric.setupActivity(AtMineActivity.class);
        ListView list = (ListView) mentions.findViewById(R.id.list_view);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // One click starts two activities, and getNextStartedActivity returns them in start order:
        // first the comments, then the subject.
        Intent comments = shadowOf(mentions).getNextStartedActivity();
        Intent subject = shadowOf(mentions).getNextStartedActivity();
        assertEquals(CommentActy.class.getName(), comments.getComponent().getClassName());
        assertEquals(7L, comments.getLongExtra("chatSessionId", 0));
        assertEquals(LogDetilsActivity.class.getName(), subject.getComponent().getClassName());
    }

    @Test
    public void aLateStatusAnswerChangesItsOwnNoticeAndNotTheRowReusedSince() throws Exception {
        // The second account is the one that receives the invitation. The server's first system
        // message is delivered as the message text itself, not as attributes.
        TestServer.signIn("13800000002");
        JsonObject invitation = server.db.getAsJsonArray("sysmessages").get(0).getAsJsonObject();
        deliver("102", 1000L, invitation.toString());
        // The status is raised on the server's record only after delivery, so the local copy keeps
        // the old status until the server's answer replaces it.
        invitation.addProperty("status", 5);
        deliver("102", 2000L, "{\"id\":\"M2\",\"type\":0,\"status\":0,\"submit_time\":\"2026-12-11 09:00:00\",\"comments\":\"系统维护\"}");
        SystemMessageActy system = Robolectric.setupActivity(SystemMessageActy.class);
        ListView list = (ListView) system.findViewById(R.id.list_view);
        // The list order of the two items is not fixed. If item 0 has type 1 it is the invitation,
        // otherwise the invitation is taken to be at position 1.
        int pending = ((SystemInformationItem) list.getAdapter().getItem(0)).getType() == 1 ? 0 : 1;
        View row = list.getAdapter().getView(pending, null, list);
        // The invitation's row view is reused as the convertView for the other position, so it now
        // shows the second message while the status request for the invitation is still
        // outstanding.
        list.getAdapter().getView(1 - pending, row, list);
        TestServer.await(() -> ((SystemInformationItem) list.getAdapter().getItem(pending)).getStatus() == 5);
        // After the status-5 answer lands on the invitation's item, the reused row must still hide
        // its choice layout.
        assertEquals(View.GONE, row.findViewById(R.id.layout_choose).getVisibility());
    }

    @Test
    public void anInvitationIsAgreedByAUserWithoutCompanyAndLostForOneWithACompany() throws Exception {
        // The invitation is read from the server before each user signs in, and the same JSON is
        // delivered to both users.
        String invitation = server.db.getAsJsonArray("sysmessages").get(0).toString();
        TestServer.signIn("13800000004");
        deliver("102", 1000L, invitation);
        SystemMessageActy system = Robolectric.setupActivity(SystemMessageActy.class);
        ListView list = (ListView) system.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.message)).getText().toString().startsWith("[审核消息]"));
        // The agree button becomes visible only after the screen has heard back from the server,
        // so it is awaited.
        TestServer.await(() -> row.findViewById(R.id.agree).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.agree).performClick();
        TestServer.await(() -> row.findViewById(R.id.has_agree).getVisibility() == View.VISIBLE);
        // Agreeing writes status 5 into the server's record.
        assertEquals(5, server.db.getAsJsonArray("sysmessages").get(0).getAsJsonObject().get("status").getAsInt());

        // Restarting gives the second user a fresh stub. The returned server is not kept, so the
        // server field still refers to the earlier instance.
        TestServer.start();
        TestServer.signIn("13800000001");
        deliver("102", 2000L, invitation);
        SystemMessageActy member = Robolectric.setupActivity(SystemMessageActy.class);
        ListView memberList = (ListView) member.findViewById(R.id.list_view);
        View memberRow = memberList.getAdapter().getView(0, null, memberList);
        // For a user who already belongs to a company, agreeing ends in the "lost" state and a
        // toast saying the user has already joined a company.
        TestServer.await(() -> memberRow.findViewById(R.id.agree).getVisibility() == View.VISIBLE);
        memberRow.findViewById(R.id.agree).performClick();
        TestServer.await(() -> memberRow.findViewById(R.id.has_lost).getVisibility() == View.VISIBLE);
        assertEquals("您已加入企业", ShadowToast.getTextOfLatestToast());
    }
}
