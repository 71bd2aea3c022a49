/*
 * Checks that the welcome guide has three pages, that the enter button stays hidden until the last
 * page, and that pressing it starts the sign-in screen.
 */
package com.norlaro.maintain.chatui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void pagesThroughTheGuideToTheSignIn() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        ViewPager pager = activity.findViewById(R.id.vp_guide);
        View enter = activity.findViewById(R.id.btn_enter);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        // Visibility is asserted straight after setCurrentItem with no looper idle, so the check
        // relies on page selection updating the button within the same call.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
