/*
 * Tests that BaseActivity checks for a newer version when the app comes back from the background,
 * never on the first open. The cases are: no dialog when the app is as new as the server's newest
 * version, a forced update that finishes the activity when refused or cancelled, an optional
 * update whose bad download is reported and deleted, and an install intent for a matching apk.
 * newestVersion edits the stub server's data before the screen opens. backAndForth drives the
 * activity through a background round trip, and returnFromBackground adds the wait for the
 * resulting ConfirmDialog.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.widget.ConfirmDialog;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MaintainServer;

@RunWith(AppTestRunner.class)
public class BaseActivityVersionTest {
    private MaintainServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Rewrites the first record of the stub server's "versions" array in place, so the next check
     * sees versionCode 2; the tests pass "2" for the forced case and "1" for the optional one.
     */
    private void newestVersion(String isCompatible) {
        JsonObject version = server.db.getAsJsonArray("versions").get(0).getAsJsonObject();
        version.addProperty("versionCode", 2);
        version.addProperty("isCompatible", isCompatible);
    }

    /** Opens the screen, sends the app to the background and brings it back; a dialog follows. */
    private BaseActivity returnFromBackground() {
        // The dialog is captured before the round trip and compared by identity, because the
        // incompatible test calls this twice and the second call must see a dialog different from
        // the first.
        Dialog before = ShadowDialog.getLatestDialog();
        BaseActivity activity = backAndForth();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        return activity;
    }

    @Test
    public void anAppAsNewAsTheServersNewestGetsNoDialog() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        backAndForth();
        // There is no condition to await for a dialog that should never appear, so the main looper
        // is idled every 50 ms for 1.5 seconds to give any background check time to post one.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    private BaseActivity backAndForth() {
        Dialog before = ShadowDialog.getLatestDialog();
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A fresh setup must leave the latest dialog untouched, which proves the first open runs
        // no version check.
        assertSame("no check on the first open", before, ShadowDialog.getLatestDialog());
        // The shadow ActivityManager reports this app's own process at cached importance, so any
        // look at running processes during the stop sees the app as backgrounded.
        RunningAppProcessInfo process = new RunningAppProcessInfo(controller.get().getPackageName(), 1, null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(List.of(process));
        // The full pause, stop, restart, start, resume sequence is the return-from-background
        // path, unlike a bare pause and resume.
        controller.pause().stop().restart().start().resume();
        return controller.get();
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // A hidden view yields null, so assertNull on a text field means that view is not shown at
        // all.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void anIncompatibleVersionForcesTheUpdateAndExitOrCancelFinishes() {
        newestVersion("2");
        BaseActivity activity = returnFromBackground();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", text(dialog, R.id.dialog_title));
        assertEquals("是否现在更新？", text(dialog, R.id.dialog_hint));
        // In the forced case the negative button does not merely dismiss the dialog: it finishes
        // the activity.
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertTrue(activity.isFinishing());

        // A second, fresh activity checks that cancelling the dialog finishes it too.
        activity = returnFromBackground();
        ShadowDialog.getLatestDialog().cancel();
        // Dialog.cancel hands its cancel listener to the dialog's handler, so the looper must be
        // idled before isFinishing can turn true.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOptionalUpdateDownloadsWithProgressAndDeletesAForeignApk() {
        newestVersion("1");
        // 4096 zero bytes are not a valid package, so the download completes (progress 100), then
        // fails with a toast, closes the progress dialog and removes the file, while the activity
        // stays open.
        server.files.put("maintain.apk", new byte[4096]);
        BaseActivity activity = returnFromBackground();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否现在更新？", text(dialog, R.id.dialog_message));
        assertNull(text(dialog, R.id.dialog_hint));
        dialog.findViewById(R.id.dialog_positive).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertFalse(new File(activity.getExternalFilesDir("file"), "maintain.apk").exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anApkOfThisAppSignedLikeItIsInstalled() {
        newestVersion("1");
        server.files.put("maintain.apk", new byte[100]);
        BaseActivity activity = returnFromBackground();
        File apk = new File(activity.getExternalFilesDir("file"), "maintain.apk");
        // TestServer.signLikeTheApp is handed the activity and the apk path before the download
        // starts, so the file the app checks is the one TestServer prepared.
        TestServer.signLikeTheApp(activity, apk);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk, install.getData().toString());
        assertTrue(apk.exists());
    }
}
