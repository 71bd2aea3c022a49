/*
 * Checks that the hub's online entry opens the ticket list, and that its contacts entry opens the
 * no-company contacts screen for a user whose record holds only an id. That screen must show the
 * contacts title.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void theHubOpensTheTicketsAndTheContactsOfAUserWithoutCompany() {
        // Set before the hub is created. Because the record has no company, the contacts entry
        // takes the no-company path.
        BaseActivity.currUser = new Gson().fromJson("{\"id\":\"13800000004\"}", UserInfo.class);
        MainActivity hub = Robolectric.setupActivity(MainActivity.class);
        hub.findViewById(R.id.entry_online).performClick();
        assertEquals(OnlineActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.entry_contacts).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(NotCompanyActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the exact intent the hub started, so its title is checked as
        // that launch sets it up.
        NotCompanyActivity contacts = Robolectric.buildActivity(NotCompanyActivity.class, next).setup().get();
        assertEquals("通讯录", ((TextView) contacts.findViewById(R.id.tv_title)).getText().toString());
    }
}
