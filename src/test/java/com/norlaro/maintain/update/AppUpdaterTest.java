/*
 * Checks AppUpdater.checkVersion against the stub server's versions records and the maintain.apk
 * file it serves. A Handler on the main looper records each message's what value in codes.
 * newestVersion raises the first record to versionCode 2 with a status, and the tests show that
 * status 1 leads to an optional prompt and status 2 to a forced one. checkAndAnswer waits for a
 * new dialog, then presses a button or cancels it. The codes observed are: 0 when not newer, 2 for
 * later, 1 for update now, 4 for exit, and 3 followed by 5 for a forced update that installs.
 */
package com.norlaro.maintain.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.widget.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MaintainServer;

@RunWith(AppTestRunner.class)
public class AppUpdaterTest {
    private MaintainServer server;
    private Activity activity;
    private final List<Integer> codes = new ArrayList<>();
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // 2048 bytes are served as the download, which the updater saves and then checks before
        // any install.
        server.files.put("maintain.apk", new byte[2048]);
        activity = Robolectric.setupActivity(Activity.class);
        // The handler runs on the main looper, so codes fill only when that looper is idled or
        // awaited.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                codes.add(msg.what);
            }
        };
    }

    private void newestVersion(int status) {
        JsonObject version = server.db.getAsJsonArray("versions").get(0).getAsJsonObject();
        version.addProperty("versionCode", 2);
        version.addProperty("status", status);
    }

    /** Checks with a new updater (its one message is sent once) and answers the dialog that comes up with the button given, or cancels it (0). */
    private void checkAndAnswer(int button) {
        // The earlier dialog is captured so the await waits for the dialog raised by this check
        // and not one left over from a previous check.
        Dialog before = ShadowDialog.getLatestDialog();
        new AppUpdater(activity, handler).checkVersion();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        if (button == 0)
            dialog.cancel();
        else
            dialog.findViewById(button).performClick();
        // Idling delivers the handler message sent by the answered dialog, so codes already holds
        // it when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVersionThatIsNotNewerSendsCode0() {
        new AppUpdater(activity, handler).checkVersion();
        TestServer.await(() -> !codes.isEmpty());
        // With the seeded version not raised, the check sends exactly one code, 0.
        assertEquals(List.of(0), codes);
    }

    @Test
    public void theOptionalUpdateSendsLaterAsCode2AndNowAsCode1WithTheDownload() {
        newestVersion(1);
        checkAndAnswer(R.id.dialog_negative);
        // Cancelling the optional prompt counts as "later" and also sends 2.
        checkAndAnswer(0);
        assertEquals(List.of(2, 2), codes);
        checkAndAnswer(R.id.dialog_positive);
        assertEquals(List.of(2, 2, 1), codes);
        // the downloaded APK is not signed like the app: it is deleted, never installed
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        // The saved file is gone and no install intent was started.
        assertTrue(!new File(activity.getExternalFilesDir("file"), "maintain.apk").exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadClosesItsProgress() {
        // With no file to serve, the download fails. The latest dialog is then the progress
        // dialog, which must be hidden.
        server.files.clear();
        newestVersion(1);
        checkAndAnswer(R.id.dialog_positive);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theForcedUpdateSendsExitAsCode4AndUpdateAsCode3ThenInstalls() {
        newestVersion(2);
        checkAndAnswer(R.id.dialog_negative);
        checkAndAnswer(0);
        // Both refusing and cancelling the forced prompt send 4.
        assertEquals(List.of(4, 4), codes);

        File apk = new File(activity.getExternalFilesDir("file"), "maintain.apk");
        // The APK at the download path is prepared so that it passes the updater's signature
        // check.
        TestServer.signLikeTheApp(activity, apk);
        checkAndAnswer(R.id.dialog_positive);
        TestServer.await(() -> codes.size() == 4);
        // Answering the forced prompt sends 3, and the install afterwards sends 5, so four codes
        // are awaited.
        assertEquals(List.of(4, 4, 3, 5), codes);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the APK archive MIME type and a file URI for the downloaded
        // path.
        assertEquals("file://" + apk, install.getData().toString());
    }

    @Test
    public void aFailedRequestShowsTheConnectionMessage() {
        // Removing the versions records makes the request fail, so the connection toast appears
        // and no code is sent.
        server.db.remove("versions");
        new AppUpdater(activity, handler).checkVersion();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(codes.isEmpty());
    }
}
