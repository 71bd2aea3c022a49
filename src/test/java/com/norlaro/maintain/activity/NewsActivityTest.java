/*
 * Drives NewsActivity under Robolectric against a test server started before each test, opening it
 * with an integer extra "flag" that selects the news category. The first test adds nine entries to
 * the server's dynamic news. It then checks that the list grows a page at a time as the user pulls
 * up at its end, until an empty page raises a toast. It also checks that flag 2 switches to
 * exhibitions. The second test clicks an exhibition row, builds NewsDetailActivity from the
 * recorded intent and inspects the HTML handed to its WebView.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MaintainServer;

@RunWith(AppTestRunner.class)
public class NewsActivityTest {
    private MaintainServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * setup() runs the whole create, start and resume cycle, so the caller gets a visible activity
     * whose list may still be loading from the server.
     */
    private static NewsActivity open(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("flag", flag);
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    private static void pullUpAtTheEnd(NewsActivity news, ListView list) {
        // The list is moved to its last row and the main looper is idled so the selection takes
        // effect before the swipe.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = news.findViewById(R.id.news_refresh);
        // A press at y=400 and a release at y=50 ten milliseconds later form an upward drag of 350
        // pixels on the refresh layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    @Test
    public void newsPagesByTenFromTheFlagsPathAndStopsAtAnEmptyPage() {
        JsonArray dynamic = server.db.getAsJsonObject("news").getAsJsonArray("dynamic");
        // The awaited counts below imply eleven entries in all. Page one shows ten, page two shows
        // the eleventh, and page three comes back empty.
        for (int i = 0; i < 9; i++)
            dynamic.add(JsonParser.parseString("{\"title\": \"动态" + i + "\", \"addTime\": 1764000000000, \"content\": \"\"}"));
        NewsActivity news = open(1);
        assertEquals("行业动态", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) news.findViewById(R.id.news_listview);
        TestServer.await(() -> list.getCount() == 10);
        // The first row is an entry the server already held, not one of those added above.
        assertEquals("电梯维保新规将于明年施行", news.industries.get(0).getTitle());
        pullUpAtTheEnd(news, list);
        TestServer.await(() -> list.getCount() == 11);
        pullUpAtTheEnd(news, list);
        TestServer.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        pullUpAtTheEnd(news, list);
        // The third pull-up, made after the empty page was reported, must leave curPage at 3.
        assertEquals(3, news.curPage);

        // Flag 2 selects exhibitions, whose list on the server holds a single entry.
        NewsActivity exhibition = open(2);
        assertEquals("展会信息", ((TextView) exhibition.findViewById(R.id.tv_title)).getText().toString());
        TestServer.await(() -> exhibition.industries.size() == 1);
        assertEquals("2027年物业设施设备展", exhibition.industries.get(0).getTitle());
    }

    @Test
    public void aRowOpensItsDetailWithTitleTimeAndFullWidthImagesFromTheNewsServer() throws Exception {
        NewsActivity exhibition = open(2);
        ListView list = (ListView) exhibition.findViewById(R.id.news_listview);
        TestServer.await(() -> list.getCount() == 1);
        // The click only records an intent, which is replayed below to build the detail screen
        // with the same extras.
        list.performItemClick(null, 0, 0);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(exhibition).getNextStartedActivity()).setup().get();
        // Robolectric's WebView shadow keeps the last loadDataWithBaseURL call, and its data field
        // is the generated HTML.
        String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        String image = System.getProperty("maintain.server") + "news/data/expo.png";
        // The expected time uses the same pattern in the default time zone, so the comparison
        // holds whatever zone the machine runs in.
        assertTrue(page, page.startsWith("<h2>2027年物业设施设备展</h2><div>"
                + new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date(1765300000000L)) + "</div><p>"));
        assertTrue(page, page.contains("<img style=\"width:100%;height:auto\"  src=\"" + image + "\">"));
        // Reading the first byte of the image from the server shows that the URL placed in the
        // page resolves; 0x89 is the first byte of the PNG signature.
        try (InputStream in = new URL(image).openStream()) {
            assertEquals(0x89, in.read());
        }
    }
}
