/*
 * Tests the API client's request methods against the stub server. A shared JsonCallback records
 * every callback into calls as a string, so the order of onStart, onSuccess and onFailure, and
 * whether the loading dialog was showing at start, can be compared as a list. A null
 * MaintainApplication.cookieStore stands for no session. Clients built with only a callback check
 * for a session and, without one, start the sign-in activity and return null. Clients built with
 * false go straight to the server, as the login does.
 */
package com.norlaro.maintain.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubserver.MaintainServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ApiClientTest {
    private final List<String> calls = new ArrayList<>();
    private Dialog dialog;
    private MaintainServer server;
    private final JsonCallback callback = new JsonCallback() {
        @Override
        public void onStart() {
            // "loading" is appended only if the client's dialog is already showing when onStart
            // runs, which checks that the dialog is shown before onStart is called.
            calls.add("start" + (dialog != null && dialog.isShowing() ? " loading" : ""));
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The entry records the code nested in the response's error object, for example
            // "success 200".
            calls.add("success " + response.optJSONObject("error").optInt("code"));
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            calls.add("failure " + error.getExceptionCode());
            // The default handling is kept so that its effects, such as the connection toast, can
            // be asserted.
            super.onFailure(error, msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Clearing the store before each test starts every test without a session.
        MaintainApplication.cookieStore = null;
    }

    private String nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // This pops the next intent started from the application, so each call consumes one; it
        // returns null when none is left.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void withoutASessionEveryRequestOpensTheSignInAndSendsNothing() {
        ApiClient client = new ApiClient(callback);
        Map<String, Object> params = new HashMap<>();
        assertNull(client.get("user/friends", null));
        assertNull(client.getRaw("user/friends"));
        assertNull(client.post("user/friends", params));
        assertNull(client.put("user/friends", params));
        assertNull(client.delete("user/friends"));
        // Each of the five methods started the sign-in once, so exactly five intents are popped.
        // The empty calls list shows the callback never ran, not even onStart.
        for (int i = 0; i < 5; i++)
            assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aSignedInRequestReachesOnSuccessWithTheLoadingDialogInStep() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        dialog = new Dialog(activity);
        // false lets the login through with no saved session. setCancelable and setDialog
        // configure the loading dialog whose showing state onStart records.
        ApiClient login = new ApiClient(callback, false);
        login.setCancelable(true);
        login.setDialog(dialog);
        Map<String, Object> params = new HashMap<>();
        params.put("account", "13800000002");
        params.put("password", "123456");
        login.post("user/login", params);
        TestServer.await(() -> calls.size() == 2);
        // The login yields exactly start (with the dialog showing) and then success 200, and the
        // dialog is hidden afterwards.
        assertEquals(List.of("start loading", "success 200"), calls);
        assertFalse(dialog.isShowing());

        // the saved session lets a checked request through
        new ApiClient(callback).get("user/friends", null);
        // The second request adds two more entries, so its result sits at index 3.
        TestServer.await(() -> calls.size() == 4);
        assertEquals("success 200", calls.get(3));

        // parameter values travel URL-encoded
        server.db.getAsJsonArray("sysmessages").get(0).getAsJsonObject().addProperty("id", "邀请 1&2");
        // The server's record is given the same id, so success 200 shows the full value, with its
        // space and &, reached the server intact.
        new ApiClient(callback).get("user/getMsgById", Collections.singletonMap("id", "邀请 1&2"));
        TestServer.await(() -> calls.size() == 6);
        assertEquals("success 200", calls.get(5));
    }

    @Test
    public void eachClientHidesItsOwnDialogAndAnUnreadableAnswerIsAFailure() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Dialog unreadable = new Dialog(activity), refused = new Dialog(activity);
        // The base URL comes from the maintain.server system property, and getRaw is given a path
        // with its query string already attached.
        ApiClient version = new ApiClient(System.getProperty("maintain.server"), callback, false);
        version.setDialog(unreadable);
        ApiClient friends = new ApiClient(callback, false);
        friends.setDialog(refused);
        version.getRaw("api/version/getNewestVersionByVersionCode/99?sysType=1");
        friends.get("user/friends", null);
        // Each client must hide its own dialog, and one of the two requests must end in onFailure
        // with exception code 0.
        TestServer.await(() -> !unreadable.isShowing() && !refused.isShowing() && calls.contains("failure 0"));
    }

    @Test
    public void a403OpensTheSignInInsteadOfOnFailure() {
        // An empty cookie store passes the client's session check, so the request reaches the
        // server, which answers 403.
        MaintainApplication.cookieStore = new BasicCookieStore();
        new ApiClient(callback).get("user/friends", null);
        // peek is used so the started intent is not consumed before nextStarted reads it.
        TestServer.await(() -> !calls.isEmpty() && nextStartedPeek() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // A 403 records only onStart, with no onFailure entry.
        assertEquals(List.of("start"), calls);
    }

    @Test
    public void anotherFailureCallsOnFailureWithTheConnectionMessage() {
        // Nothing listens on port 1 of localhost, so the connection fails with exception code 0,
        // the connection toast is shown, and no sign-in is started.
        new ApiClient("http://127.0.0.1:1/", callback, false).get("user/friends", null);
        TestServer.await(() -> calls.size() == 2);
        assertEquals("failure 0", calls.get(1));
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    private Intent nextStartedPeek() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
