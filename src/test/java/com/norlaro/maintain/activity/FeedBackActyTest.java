/*
 * Drives the feedback form and the previous-feedback list against a stub server that is started
 * fresh and signed in to one account before each test. The form test checks the empty-input
 * refusal, the 400-character cap with its counter, and that a sent entry is stored last in the
 * server's feedback array. The list tests pull the list up with a synthetic touch gesture. They
 * check the no-more-data toast, and that a page which failed to load is asked for again on the
 * next pull.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.chatui.PreviousFeedBackActy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.MaintainServer;

@RunWith(AppTestRunner.class)
public class FeedBackActyTest {
    /**
     * Kept so the tests can edit the stub's JSON collections before a screen loads and read them
     * back after it posts.
     */
    private MaintainServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The sign-in matters because the sent feedback must carry this account's number as its
        // chatsession_id.
        TestServer.signIn("13800000001");
    }

    @Test
    public void feedbackIsCountedLimitedAndSentWithTheUsersId() {
        FeedBackActy feedback = Robolectric.setupActivity(FeedBackActy.class);
        EditText text = (EditText) feedback.findViewById(R.id.et_suggest);
        TextView number = (TextView) feedback.findViewById(R.id.af_tv_number);
        // Sending before anything is typed must be refused with a toast and post nothing.
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The string holds 401 copies of one character. The field keeps 400 of them, so the
        // counter reads 400/400 and never 401/400.
        text.setText(new String(new char[401]).replace('\0', '字'));
        assertEquals(400, text.length());
        assertEquals("400/400", number.getText().toString());
        // Replacing the text updates the counter again, so eight characters give 8/400.
        text.setText("建议增加夜间模式");
        assertEquals("8/400", number.getText().toString());

        feedback.findViewById(R.id.btn_send).performClick();
        // The activity finishes only once the post has been answered, so waiting on isFinishing
        // puts the toast and database checks after the server stored the entry.
        TestServer.await(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonArray all = server.db.getAsJsonArray("feedback");
        // New entries are appended, so the last element is the one just sent.
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("建议增加夜间模式", sent.get("contents").getAsString());
        assertEquals(13800000001L, sent.get("chatsession_id").getAsLong());
    }

    /** Pulls up from the bottom of the list. */
    private static void pull(PreviousFeedBackActy previous) {
        android.view.View layout = previous.findViewById(R.id.refresh_layout);
        // Both the refresh layout and the list get an explicit 480 by 800 box, so the gesture has
        // bounds to work against.
        layout.layout(0, 0, 480, 800);
        previous.findViewById(R.id.list_view).layout(0, 0, 480, 800);
        // The finger goes down at y 600 and up at y 100 ten milliseconds later, with no move
        // events between. That is a 500-pixel upward drag from near the bottom.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void previousFeedbackListsItsRowsAndSaysWhenThereIsNoMore() {
        // Blanking the submitter of the record at index 1 gives one of the two rows no name. The
        // list shows that record at position 0, which is the row the later check reads.
        server.db.getAsJsonArray("feedback").get(1).getAsJsonObject().addProperty("submitter_name", "");
        PreviousFeedBackActy previous = Robolectric.setupActivity(PreviousFeedBackActy.class);
        ListView list = (ListView) previous.findViewById(R.id.list_view);
        TestServer.await(() -> list.getCount() == 2);
        android.view.View row = list.getAdapter().getView(1, null, list);
        String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        // Timestamps depend on the clock and time zone, so any yyyy-MM-dd HH:mm value is rewritten
        // to a fixed one before the line of name, time and categories is compared.
        assertEquals("张三  2025-12-05 10:00  【功能建议、程序错误】", name.replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d", "2025-12-05 10:00"));
        assertEquals("希望在线单能按项目筛选", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // the row reused for feedback without a submitter shows only that feedback's time line
        String own = ((TextView) list.getAdapter().getView(0, row, list).findViewById(R.id.tv_name)).getText().toString();
        // The line starts with two spaces because the empty name stands before them; the message
        // argument prints the actual text on failure.
        assertTrue(own, own.startsWith("  "));

        pull(previous);
        // The toast is the only sign that the empty page came back, so the test waits for one to
        // appear.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已无更多数据", ShadowToast.getTextOfLatestToast());
        // A page with nothing new adds no rows and leaves the screen open.
        assertEquals(2, list.getCount());
        assertFalse(previous.isFinishing());
    }

    @Test
    public void aFailedPageIsAskedForAgainByTheNextPull() {
        // Removing the collection makes the first page request fail. The removed element is kept
        // so it can be put back.
        com.google.gson.JsonElement feedback = server.db.remove("feedback");
        PreviousFeedBackActy previous = Robolectric.setupActivity(PreviousFeedBackActy.class);
        // The toast shows the failure was handled; only then is the data restored.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        server.db.add("feedback", feedback);
        pull(previous);
        ListView list = (ListView) previous.findViewById(R.id.list_view);
        // Reaching two rows shows that the pull asked for the failed first page again and did not
        // move on past it.
        TestServer.await(() -> list.getCount() == 2);
    }
}
