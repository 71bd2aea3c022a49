/*
 * Checks OnlineActivity, a two-page ViewPager of ticket lists with one tab text per page and a
 * sliding cursor, with one user signed in to the test server. The test follows the default
 * received page and switches tabs both by click and by setCurrentItem, checking tab colours and
 * the end point of the cursor animation. It then adds a ticket on the server and sends the
 * new-ticket broadcast so the received list reloads. It also checks that a row in each list opens
 * its own detail screen. A second instance started with the extra mine=true opens on the other
 * page.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.MaintainServer;

@RunWith(AppTestRunner.class)
public class OnlineActivityTest {
    private MaintainServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("13800000001");
    }

    /**
     * This reaches the page fragment's root view through the adapter, so the fragment must already
     * exist; it is only called after setup().
     */
    private static ListView list(OnlineActivity online, int page) {
        return (ListView) ((MyFragmentAdapter) online.onlineViewPager.getAdapter()).getItem(page).getView();
    }

    private static int color(OnlineActivity online, int id) {
        return ((TextView) online.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void theListsShowReceivedFirstFollowTheTabsRefreshOnANewTicketAndOpenTheirDetail() {
        OnlineActivity online = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        ViewPager pager = (ViewPager) online.findViewById(R.id.online_viewpager);
        // Page 1 holds received tickets and page 0 the user's own; without extras the activity
        // opens on page 1.
        assertEquals(1, pager.getCurrentItem());
        int checked = online.getResources().getColor(R.color.tab_cursor_checked_bg);
        int unchecked = online.getResources().getColor(R.color.black);
        assertEquals(checked, color(online, R.id.online_recv_textview));
        assertEquals(unchecked, color(online, R.id.online_my_textview));
        ListView received = list(online, 1);
        TestServer.await(() -> received.getCount() == 1);
        // Each row is a plain string: the subject, two spaces, then a status label.
        assertEquals("1号客梯运行异响  进行中", received.getItemAtPosition(0));

        View cursor = online.findViewById(R.id.online_cursor);
        // The cursor is half the screen wide, one slot for each of the two tabs.
        assertEquals(BaseActivity.screenWidth / 2, cursor.getLayoutParams().width);
        online.findViewById(R.id.online_my_textview).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(checked, color(online, R.id.online_my_textview));
        assertEquals(unchecked, color(online, R.id.online_recv_textview));
        pager.setCurrentItem(1);
        assertEquals(checked, color(online, R.id.online_recv_textview));
        // The slide is run to its end by hand: it is initialized with zero sizes and a start time
        // of 0, then asked for its transformation at its full duration. That yields the final
        // matrix, whose x translation must be half a screen, the offset of the second tab.
        Transformation moved = new Transformation();
        Animation slide = cursor.getAnimation();
        slide.initialize(0, 0, 0, 0);
        slide.setStartTime(0);
        slide.getTransformation(slide.getDuration(), moved);
        float[] matrix = new float[9];
        moved.getMatrix().getValues(matrix);
        assertEquals(BaseActivity.screenWidth / 2, matrix[Matrix.MTRANS_X], 0f);

        // The new ticket is shared with the signed-in user, so it belongs in the received list.
        server.db.getAsJsonArray("realtime").add(JsonParser.parseString("{\"id\": 9, \"subject\": \"配电柜跳闸\", "
                + "\"content\": \"\", \"projId\": 1, \"devices\": [], \"status\": 1, \"shareusers\": [\"13800000001\"], "
                + "\"creator\": \"13800000003\", \"files\": []}"));
        // The received list is expected to reload from the server on this broadcast, growing from
        // one row to two.
        online.sendBroadcast(new Intent(NewOnlineActivity.ACTION_NEW_ONLINE));
        TestServer.await(() -> received.getCount() == 2);

        received.performItemClick(null, 0, 0);
        Intent detail = shadowOf(online).getNextStartedActivity();
        assertEquals(OnlineReceUnderwayActy.class.getName(), detail.getComponent().getClassName());
        // The clicked ticket's id travels as the long extra "data".
        assertEquals(1L, detail.getLongExtra("data", 0));
        ListView mine = list(online, 0);
        TestServer.await(() -> mine.getCount() == 1);
        // A row from the user's own list opens OnlineCompletedActivity rather than the underway
        // screen.
        mine.performItemClick(null, 0, 0);
        assertEquals(OnlineCompletedActivity.class.getName(),
                shadowOf(online).getNextStartedActivity().getComponent().getClassName());

        // A fresh instance proves the starting page is read from the intent: mine=true selects
        // page 0 and colours its tab.
        OnlineActivity fromExtras = Robolectric.buildActivity(OnlineActivity.class,
                new Intent().putExtra("mine", true)).setup().get();
        assertEquals(0, ((ViewPager) fromExtras.findViewById(R.id.online_viewpager)).getCurrentItem());
        assertEquals(checked, color(fromExtras, R.id.online_my_textview));
    }
}
