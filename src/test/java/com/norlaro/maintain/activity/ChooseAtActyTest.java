/*
 * Tests ChooseAtActy, the picker of people to mention after typing "@". It is reached from a log's
 * comment screen and from a group chat, but never from a one-to-one chat, and it can also be
 * opened directly by type for the company, a ticket or a given member list. The helpers build the
 * picker, wait for its adapter and read mListItems, where section letters appear as entries among
 * the names. The chosen people come back both as a result intent, which the tests route by hand to
 * the caller, and as a package-restricted broadcast; a back press instead sends a sticky
 * broadcast.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.WorkNoticeActy;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.widget.PinnedHeaderListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.MaintainServer;

@RunWith(AppTestRunner.class)
public class ChooseAtActyTest {

    private MaintainServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("13800000001");
    }

    /**
     * The list fills asynchronously after setup, so a null mAdaptor means nothing is loaded yet.
     */
    private static ChooseAtActy open(Intent intent) {
        ChooseAtActy at = Robolectric.buildActivity(ChooseAtActy.class, intent).setup().get();
        TestServer.await(() -> at.mAdaptor != null);
        return at;
    }

    /**
     * The "type" and "id" extras select the source: type "3" with an empty id lists the company,
     * and type "1" with id "1" lists a ticket.
     */
    private static Intent byType(String type, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), ChooseAtActy.class).putExtra("type", type).putExtra("id", id);
    }

    /**
     * Section letters come through as entries too, so a two-person list reads like "[L, 李四, W,
     * 王五]".
     */
    private static List<String> names(ChooseAtActy at) {
        List<String> names = new ArrayList<>();
        for (UserInfo u : at.mListItems)
            names.add(u.getShowName());
        return names;
    }

    /** A finger's tap at (x, y) of view. */
    private static void tap(View view, float x, float y) {
        // Down and up at the same point 50 ms apart make a tap rather than a long press, and the
        // one-second idle lets the list's delayed click handling run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aLogCommentsAtListsTheLogsSharersAndTheChosenAreWrittenAfterIt() {
        TestServer.seedChat(server, "13800000001");
        WorkNoticeActy notices = Robolectric.setupActivity(WorkNoticeActy.class);
        ((ListView) notices.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        CommentActy comment = Robolectric.buildActivity(CommentActy.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        assertEquals(LogDetilsActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        assertEquals("评论", ((TextView) comment.findViewById(R.id.tv_title)).getText().toString());
        EditText input = comment.findViewById(R.id.et_message);
        input.setText("请");
        // Appending "@" to the comment text launches the picker, whose intent is taken on the next
        // line.
        input.append("@");
        Intent choose = shadowOf(comment).getNextStartedActivity();
        ChooseAtActy at = open(choose);
        assertEquals("[L, 李四, W, 王五]", names(at).toString());
        // Position 0 is a header row; clicking it checks everyone listed, which is why both
        // sharers end up in the comment.
        at.mListView.performItemClick(null, 0, 0);
        at.findViewById(R.id.tv_confirm).performClick();
        // Robolectric does not carry results between activities built separately, so the picker's
        // result intent is delivered to the comment screen by hand.
        shadowOf(comment).receiveResult(choose, Activity.RESULT_OK, shadowOf(at).getResultIntent());
        // Each chosen name is written after the typed "@" with a trailing space, the later ones
        // with their own "@", giving "请@李四 @王五 ".
        assertEquals("请@李四 @王五 ", input.getText().toString());
        comment.findViewById(R.id.btn_send).performClick();
        EMMessage sent = EMChatManager.getInstance().getConversation("1").getLastMessage();
        assertEquals("请@李四 @王五 ", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
    }

    @Test
    public void aGroupChatsAtListsItsMembersAndAOneToOneChatsOpensNothing() {
        TestServer.seedChat(server, "13800000001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SessionActivity.class).putExtra("userName", "g1");
        // chatType 2 opens the session as a group; the same intent without it is the one-to-one
        // case below.
        SessionActivity group = Robolectric.buildActivity(SessionActivity.class, new Intent(open).putExtra("chatType", 2)).setup().get();
        EditText input = group.findViewById(R.id.et_message);
        input.append("@");
        // The group picker is started only after an asynchronous step, so the test waits for a
        // started activity instead of reading it at once.
        TestServer.await(() -> shadowOf(group).peekNextStartedActivity() != null);
        Intent choose = shadowOf(group).getNextStartedActivity();
        assertEquals("[L, 李四, W, 王五, Z, 张三]", names(open(choose)).toString());
        // A cancelled pick leaves the input exactly as typed, with just the "@".
        shadowOf(group).receiveResult(choose, Activity.RESULT_CANCELED, null);
        assertEquals("@", input.getText().toString());

        SessionActivity single = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        ((EditText) single.findViewById(R.id.et_message)).append("@");
        // Idling first makes sure that no delayed start is missed before asserting that nothing
        // opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(single).getNextStartedActivity());
    }

    @Test
    public void theCompanyIsGroupedByPinyinAndCheckedPeopleAreSentAndReturned() {
        ChooseAtActy at = open(byType("3", ""));
        assertEquals("[L, 李四, W, 王五, Z, 张三]", names(at).toString());
        PinnedHeaderListView list = at.mListView;
        assertTrue(list.isIndexBarVisible());
        // Tapping 2 pixels inside the bottom-right corner hits the lowest letter of the index bar,
        // which jumps to the Z section: index 4 of mListItems, shifted by the list's header rows.
        tap(list, list.getWidth() - 2, list.getHeight() - 2);
        assertEquals(4 + list.getHeaderViewsCount(), list.getSelectedItemPosition());

        ((EditText) at.findViewById(R.id.search_text)).setText("li");
        // While a filter is active the index bar is hidden. The query "li" matches by pinyin and
        // keeps the L section letter with its one name.
        assertFalse(list.isIndexBarVisible());
        assertEquals("[L, 李四]", names(at).toString());
        ((EditText) at.findViewById(R.id.search_text)).setText("");

        // After the search is cleared, the header at position 0 checks all three people, and the
        // count shows (3).
        list.performItemClick(null, 0, 0);
        assertEquals("张三,李四,王五", ((TextView) at.findViewById(R.id.choose_content)).getText().toString());
        assertEquals("(3)", ((TextView) at.findViewById(R.id.choose_num)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter position 5 (张三) plus the header rows is turned into a child index by
        // subtracting the first visible position, because getChildAt counts only the rows on
        // screen.
        View row = list.getChildAt(5 + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // Tapping that row, 10 pixels from its left edge and halfway down, unchecks 张三 and leaves
        // two names.
        tap(list, row.getLeft() + 10, row.getTop() + row.getHeight() / 2f);
        assertEquals("李四,王五", ((TextView) at.findViewById(R.id.choose_content)).getText().toString());

        at.findViewById(R.id.tv_confirm).performClick();
        // the selection goes to this app alone and is not kept as a sticky broadcast
        assertNull(at.registerReceiver(null, new IntentFilter(ChooseAtActy.ACTION_SEND_AT)));
        // The first recorded broadcast carries this package as its target and the two chosen
        // users, the same list the result intent holds.
        Intent sent = shadowOf(at.getApplication()).getBroadcastIntents().get(0);
        assertEquals(at.getPackageName(), sent.getPackage());
        assertEquals(2, ((List<?>) sent.getSerializableExtra("select")).size());
        assertEquals(2, ((List<?>) shadowOf(at).getResultIntent().getSerializableExtra("select")).size());
        assertTrue(at.isFinishing());
    }

    @Test
    public void ticketAndGroupPeopleAreListedAndBackIsBroadcast() {
        assertEquals("[W, 王五, Z, 张三]", names(open(byType("1", "1"))).toString());
        ArrayList<UserInfo> members = new ArrayList<>();
        UserInfo member = new UserInfo();
        member.setShowName("赵六");
        members.add(member);
        // With isGroup set, the people come from the groupMem extra, and the same section-letter
        // grouping is applied to them.
        ChooseAtActy group = open(new Intent(RuntimeEnvironment.getApplication(), ChooseAtActy.class)
                .putExtra("isGroup", true).putExtra("groupMem", members));
        assertEquals("[Z, 赵六]", names(group).toString());
        group.onBackPressed();
        // Registering a null receiver returns the current sticky intent, so a non-null answer
        // proves that the back broadcast is sticky, unlike the selection broadcast.
        assertTrue(group.registerReceiver(null, new IntentFilter(ChooseAtActy.CHOOSE_AT_BACK)) != null);
    }
}
