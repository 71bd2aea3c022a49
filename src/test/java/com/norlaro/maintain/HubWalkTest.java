/*
 * Walks from the welcome screen through sign-in to the hub, then taps every entry button and
 * checks that each opens a screen which stays open, in the expected order.
 */
package com.norlaro.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.norlaro.maintain.activity.MainActivity;
import com.norlaro.maintain.chatui.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class HubWalkTest {

    @Test
    public void fromTheLauncherThroughSignInEveryHubEntryOpensItsScreen() throws Exception {
        // Starts or resets the local server and points the app at it before any screen loads.
        TestServer.start();
        Activity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        welcome.findViewById(R.id.btn_enter).performClick();
        Activity login = StartApp.next(welcome);
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Idles the main looper until the login screen has started its next activity.
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity hub = StartApp.next(login);
        assertEquals(MainActivity.class, hub.getClass());

        // The entries are the siblings of the online entry inside one container.
        ViewGroup entries = (ViewGroup) hub.findViewById(R.id.entry_online).getParent();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (!(entries.getChildAt(i) instanceof Button))
                continue;
            String label = ((Button) entries.getChildAt(i)).getText().toString();
            // tap clicks the entry on the hub and next builds the activity it started, while the
            // hub remains the same screen for every entry.
            Activity screen = StartApp.next(StartApp.tap(hub, label));
            // Lets work queued by the new screen run, so a screen that finishes itself during
            // start-up is caught.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(label, screen.isFinishing());
            opened.add(screen.getClass().getSimpleName());
        }
        // The order follows the buttons in the container, and two entries open the same news
        // screen.
        assertEquals("[WorkNoticeActy, AtMineActivity, SystemMessageActy, ChooseChatActy, CreateChatActy, MyGroupActy, "
                + "OnlineActivity, NewScheduleActy, FeedBackActy, PreviousFeedBackActy, NewsActivity, NewsActivity, "
                + "ContactsActivity, ContractActy, GroupChatActivity]", opened.toString());
    }
}
