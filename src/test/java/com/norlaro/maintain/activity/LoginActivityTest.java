/*
 * Exercises sign-in from the login form against the stub server, with chat-group and push hooks
 * the tests seed and read. Each test first clears the static current user and cookie store,
 * because these outlive any one activity and would carry a session over from an earlier test. A
 * good sign-in must store the user and avatar path, start push once, load friends, merge the
 * group's members and hand over to the hub. A rejected one must show the server's message and
 * change nothing.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        BaseActivity.currUser = null;
        MaintainApplication.cookieStore = null;
    }

    /**
     * Fills both fields and taps the button without waiting; each caller waits for the outcome it
     * expects.
     */
    private LoginActivity signIn(String account, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void signsInLoadsFriendsAndGroupsAndOpensTheHub() {
        // the server lists the chat cloud's members of the group and its owner
        EMGroupManager.getInstance().deliverGroup("g1", "一号楼维保群", "13800000001", Arrays.asList("13800000002", "13800000003"));
        // The count is taken before sign-in so the check below sees exactly one new push start,
        // whatever earlier tests left in the shared list.
        int pushes = PushManager.startedKeys.size();
        LoginActivity activity = signIn("13800000001", "123456");
        // All three conditions are awaited together because the hub launch, the friend load and
        // the member merge can finish in any order.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && MaintainApplication.getInstance().getUserMap().containsKey("13800000003")
                && EMGroupManager.getInstance().getGroup("g1").getAffiliationsCount() == 3);

        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("13800000001", BaseActivity.currUser.getId());
        assertEquals("avatar/13800000001.png",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("image", null));
        assertEquals(pushes + 1, PushManager.startedKeys.size());
        assertEquals("李四", MaintainApplication.getInstance().getUserMap().get("13800000002").getNick());
        EMGroup group = EMGroupManager.getInstance().getGroup("g1");
        // The listed members come first and the owner is appended last, three in all, which
        // matches the affiliation count awaited above.
        assertEquals(Arrays.asList("13800000002", "13800000003", "13800000001"), group.getMembers());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity activity = signIn("13800000001", "wrong");
        // The message comes from the server's reply. No user is stored, no screen is started and
        // the form stays open.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(BaseActivity.currUser);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
