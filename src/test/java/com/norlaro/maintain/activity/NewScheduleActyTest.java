/*
 * Tests the new-schedule form and the schedule detail screen against the stub server, reading
 * saved plans back from its plans array. The form opens with tomorrow's date, the reminder on at
 * 09:00 and a content counter out of 200. The tests drive the date and time pickers, toggle the
 * mark and the reminder, and check each field of the posted plan. They also check that empty
 * content is refused and that backing out asks first. The detail screen is opened with a plan id
 * and a status and shows that plan's stored fields.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.widget.SwitchView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MaintainServer;

@RunWith(AppTestRunner.class)
public class NewScheduleActyTest {
    private MaintainServer server;
    private NewScheduleActy schedule;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("13800000001");
        // Built after sign-in for every test, so each starts from the form's defaults.
        schedule = Robolectric.setupActivity(NewScheduleActy.class);
    }

    private String text(int id) {
        return ((TextView) schedule.findViewById(id)).getText().toString();
    }

    private JsonObject lastPlan() {
        // New plans are appended, so the last element is the one just posted. The tests read it
        // only after the form has finished.
        return server.db.getAsJsonArray("plans").get(server.db.getAsJsonArray("plans").size() - 1).getAsJsonObject();
    }

    @Test
    public void aScheduleIsPostedWithItsDateContentMarkAndReminder() {
        // The expected default is computed from the current clock, so the check holds on any run
        // date.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), text(R.id.expire_date));
        assertTrue(((SwitchView) schedule.findViewById(R.id.reminder_switch)).isOpened());
        assertEquals("09:00", text(R.id.remind_time));

        ((EditText) schedule.findViewById(R.id.ans_et_content)).setText("检查电梯");
        // The counter counts characters, so four characters give 4/200.
        assertEquals("4/200", text(R.id.text_num));
        schedule.findViewById(R.id.mark).performClick();
        schedule.findViewById(R.id.layout_expireTime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The earliest date that can be picked lies within the last minute, so past days cannot be
        // chosen.
        assertTrue(date.getDatePicker().getMinDate() <= System.currentTimeMillis());
        assertTrue(date.getDatePicker().getMinDate() > System.currentTimeMillis() - 60000);
        // Months count from zero, so (2027, 0, 8) is January 8, which is saved as 2027-01-08.
        date.updateDate(2027, 0, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the button click before the next picker
        // is opened.
        shadowOf(Looper.getMainLooper()).idle();
        schedule.findViewById(R.id.remind_time_layout).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("14:30", text(R.id.remind_time));

        schedule.findViewById(R.id.ans_right).performClick();
        TestServer.await(schedule::isFinishing);
        JsonObject plan = lastPlan();
        assertEquals("2027-01-08", plan.get("expireDate").getAsString());
        assertEquals("检查电梯", plan.get("content").getAsString());
        // The mark tapped above is saved as severity 1.
        assertEquals(1, plan.get("severity").getAsInt());
        assertEquals(1, plan.get("isRemind").getAsInt());
        assertEquals("14:30", plan.get("remindTime").getAsString());
    }

    @Test
    public void emptyContentIsRefusedTheReminderCanBeOffAndLeavingWithInputAsks() {
        schedule.findViewById(R.id.ans_right).performClick();
        assertEquals("请输入日程内容", ShadowToast.getTextOfLatestToast());

        // Tapping the switch turns the reminder off and hides the time row.
        schedule.findViewById(R.id.reminder_switch).performClick();
        assertEquals(View.GONE, schedule.findViewById(R.id.reminder_layout).getVisibility());
        ((EditText) schedule.findViewById(R.id.ans_et_content)).setText("巡检");
        schedule.findViewById(R.id.ans_right).performClick();
        TestServer.await(schedule::isFinishing);
        // With the reminder off, the plan is posted with isRemind 0 and an empty remindTime, not
        // the 09:00 default.
        assertEquals(0, lastPlan().get("isRemind").getAsInt());
        assertEquals("", lastPlan().get("remindTime").getAsString());

        // A second form is needed because the first has finished. Even with only default values,
        // backing out asks, and only the positive button closes the form.
        NewScheduleActy another = Robolectric.setupActivity(NewScheduleActy.class);
        another.onBackPressed();
        assertEquals("是否取消编辑？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertFalse(another.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(another.isFinishing());
    }

    @Test
    public void aScheduleDetailShowsItsScheduleAndGivenStatus() {
        // data is the plan id as a long. The status shown comes from this extra, not from the plan
        // record.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetilsActivity.class)
                .putExtra("data", 1L).putExtra("status", 1);
        ScheduleDetilsActivity detail = Robolectric.buildActivity(ScheduleDetilsActivity.class, open).setup().get();
        TextView content = (TextView) detail.findViewById(R.id.schedule_content);
        // The plan loads from the server later, so the test waits until the content view has text.
        TestServer.await(() -> content.length() > 0);
        assertEquals("检查消防栓压力", content.getText().toString());
        assertEquals("2026-12-20", ((TextView) detail.findViewById(R.id.expire_date)).getText().toString());
        assertEquals("09:00", ((TextView) detail.findViewById(R.id.remind_time)).getText().toString());
        assertEquals("已过期", ((TextView) detail.findViewById(R.id.schedule_status)).getText().toString());
    }
}
