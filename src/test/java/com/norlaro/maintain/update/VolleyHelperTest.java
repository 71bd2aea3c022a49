/*
 * Checks that the request queue exists once the test application has started, that getRequestQueue
 * throws IllegalStateException while the queue field is null, and that init builds it again.
 */
package com.norlaro.maintain.update;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.norlaro.maintain.AppTestRunner;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class VolleyHelperTest {

    @Test
    public void theApplicationStartsTheQueueWhichIsRefusedBeforeInit() throws Exception {
        assertNotNull(VolleyHelper.getRequestQueue());
        // Reflection clears the private static queue, bringing back the state before init.
        Field queue = VolleyHelper.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        assertThrows(IllegalStateException.class, VolleyHelper::getRequestQueue);
        VolleyHelper.init(RuntimeEnvironment.getApplication());
        assertNotNull(VolleyHelper.getRequestQueue());
    }
}
