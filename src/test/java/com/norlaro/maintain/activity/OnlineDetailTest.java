/*
 * Opens OnlineCompletedActivity for ticket 2, passed as the long extra "data". It checks that the
 * subject and content are shown as sent, and that the project, status and device appear as names.
 * It then follows the device row into DevicedetailActivity and checks its fields the same way.
 * Before the test, the test server is started and one user is signed in.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class OnlineDetailTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("13800000001");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aTicketShowsItselfAndItsDeviceWithTheNamesItsCodesMapTo() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OnlineCompletedActivity.class).putExtra("data", 2L);
        OnlineCompletedActivity detail = Robolectric.buildActivity(OnlineCompletedActivity.class, open).setup().get();
        // The fields fill only once the ticket arrives from the server, so the test waits for a
        // non-empty subject before reading any of them.
        TestServer.await(() -> text(detail, R.id.online_subject).length() > 0);
        assertEquals("2号水泵更换轴承", text(detail, R.id.online_subject));
        assertEquals("轴承磨损，已更换", text(detail, R.id.online_content));
        assertEquals("一号楼", text(detail, R.id.online_project));
        assertEquals("已完成", text(detail, R.id.online_status));
        assertEquals("2号水泵", text(detail, R.id.online_device));

        // The device row's click records an intent, which is replayed to build the device screen
        // with the same extras.
        detail.findViewById(R.id.online_device).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        DevicedetailActivity device = Robolectric.buildActivity(DevicedetailActivity.class, next).setup().get();
        assertEquals("设备详情", text(device, R.id.tv_title));
        // Number, system, class, value level, index and maker must all be shown as readable text
        // here.
        assertEquals("SB-002", text(device, R.id.device_number));
        assertEquals("给排水", text(device, R.id.subordinate_system));
        assertEquals("水泵", text(device, R.id.device_classfy));
        assertEquals("千元级别", text(device, R.id.ad_device_value));
        assertEquals("三级", text(device, R.id.ad_device_index));
        assertEquals("清源泵业", text(device, R.id.ad_device_mader));
    }
}
