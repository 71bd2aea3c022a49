/*
 * Runs the SMS-code countdown on Robolectric's main looper, moving its clock in whole seconds and
 * reading the button's text and enabled state. It checks that a running count moves to a new view,
 * and that the button is restored when the count ends.
 */
package com.norlaro.maintain.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SmsCodeCountdownTest {

    /**
     * idleFor moves the paused main looper's clock forward and runs every task due by then. With 0
     * it runs only tasks already due, such as work posted by start.
     */
    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void countsDownEachSecondAndCarriesTheCountToANewView() {
        Context context = RuntimeEnvironment.getApplication();
        TextView first = new TextView(context);
        SmsCodeCountdown countdown = SmsCodeCountdown.getInstance(60, first, R.string.login, context);
        countdown.start();
        seconds(0);
        assertFalse(first.isEnabled());
        assertEquals("60秒后重新获取", first.getText().toString());
        seconds(1);
        assertEquals("59秒后重新获取", first.getText().toString());

        // a new screen takes over the running count
        seconds(9);
        TextView second = new TextView(context);
        // At 10 seconds in, the old view reads 50, yet the new one shows 49 at once, the value of
        // the next tick. A second later it still reads 49, while the old view is no longer written
        // and stays at 50.
        SmsCodeCountdown.restoreTextView(second, R.string.login);
        assertFalse(second.isEnabled());
        assertEquals("49秒后重新获取", second.getText().toString());
        assertSame(countdown, SmsCodeCountdown.getInstance(60, second, R.string.login, context));
        seconds(1);
        assertEquals("49秒后重新获取", second.getText().toString());
        assertEquals("50秒后重新获取", first.getText().toString());

        seconds(49);
        assertEquals("0秒后重新获取", second.getText().toString());
        seconds(1);
        assertEquals("登录", second.getText().toString());
        assertTrue(second.isEnabled());
        // the next request starts a fresh countdown
        TextView third = new TextView(context);
        SmsCodeCountdown.restoreTextView(third, R.string.login);
        assertEquals("", third.getText().toString());
    }
}
