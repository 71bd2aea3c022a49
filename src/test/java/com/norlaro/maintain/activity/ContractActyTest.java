/*
 * Tests ContractActy, the searchable list of units. It records each search in search_history.db,
 * narrows the results to a project picked in SearchChooseProject, loads a further page when the
 * list is pulled up at its end, and dials a unit's phone on click. search and chooseProject drive
 * the query box and the project picker, and the picker's result is handed back by hand.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubserver.MaintainServer;

@RunWith(AppTestRunner.class)
public class ContractActyTest {
    private MaintainServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("13800000001");
    }

    /**
     * The query runs when the search button is clicked, not as the text changes, so both steps are
     * needed.
     */
    private static void search(ContractActy units, String text) {
        ((EditText) units.findViewById(R.id.edit_search)).setText(text);
        units.findViewById(R.id.tv_serach).performClick();
    }

    /**
     * A negative position clicks the picker's right icon instead of a row, which clears the
     * project, as the empty project text afterwards shows.
     */
    private static void chooseProject(ContractActy units, int position) {
        units.findViewById(R.id.layout_choose).performClick();
        IntentForResult request = shadowOf(units).getNextStartedActivityForResult();
        SearchChooseProject chooser = Robolectric.buildActivity(SearchChooseProject.class, request.intent).setup().get();
        ListView projects = (ListView) chooser.findViewById(R.id.list_view);
        TestServer.await(() -> projects.getCount() == 2);
        if (position < 0)
            chooser.findViewById(R.id.iv_right).performClick();
        else
            projects.performItemClick(null, position, position);
        // Results do not cross between separately built activities, so the picker's result code
        // and intent are forwarded to ContractActy by hand.
        shadowOf(units).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void unitsAreSearchedRecordedFilteredByProjectPagedAndDialled() {
        ContractActy units = Robolectric.setupActivity(ContractActy.class);
        ListView list = (ListView) units.findViewById(R.id.unit_listview);
        search(units, "电 梯");
        TestServer.await(() -> list.getCount() == 2);
        // The app's history database is opened directly at its path; flag 0 is OPEN_READWRITE. The
        // recorded row keeps the query's inner space as typed and stores type 2.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(units.getDatabasePath("search_history.db").getPath(), null, 0);
        try (Cursor history = db.rawQuery("SELECT content, type FROM history", null)) {
            history.moveToFirst();
            assertEquals("电 梯", history.getString(0));
            assertEquals(2, history.getInt(1));
        }
        db.close();

        chooseProject(units, 1);
        assertEquals("二号楼", ((TextView) units.findViewById(R.id.project_text)).getText().toString());
        search(units, "电梯");
        TestServer.await(() -> list.getCount() == 1);
        assertEquals("城建电梯安装公司", units.list.get(0).getName());
        chooseProject(units, -1);
        assertEquals("", ((TextView) units.findViewById(R.id.project_text)).getText().toString());

        // Adding 12 units to the stub data makes 15 in all. An empty search then shows a first
        // page of 12, and the next page adds the remaining 3, for 15 rows.
        for (int i = 0; i < 12; i++)
            server.db.getAsJsonArray("units").add(JsonParser.parseString(
                    "{\"name\": \"维修站" + i + "\", \"contact\": \"\", \"phone\": \"1\", \"address\": \"\", \"projId\": 2}"));
        search(units, "");
        TestServer.await(() -> list.getCount() == 12);
        // Selecting the last row puts the list at its bottom, and idling lets the layout settle
        // before the gesture.
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = units.findViewById(R.id.unitFresh);
        // A quick drag from y 400 up to y 50 on the refresh layout is the pull-up that loads the
        // next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 50, 0));
        TestServer.await(() -> list.getCount() == 15);

        list.performItemClick(null, 0, 0);
        // Clicking the first unit dials its phone through a tel: Uri.
        assertEquals("tel:02150000001", shadowOf(units).getNextStartedActivity().getDataString());
    }
}
