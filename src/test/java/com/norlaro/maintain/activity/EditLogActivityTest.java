/*
 * Tests EditLogActivity, the log screen, reached the way a work notice reaches it:
 * LogDetilsActivity receives the log id and then starts EditLogActivity. A log opens read-only.
 * The right button first switches it to editing and then saves it, asking first when the log has
 * no sharers and the user has a company. Attachments come from a file, the album or the camera,
 * are named in a dialog, uploaded with progress and bound to the log, and can be deleted after
 * confirmation. Every save is checked by reading the stub server's stored record through stored,
 * and MediaScan is registered under the MediaStore authority so that the camera flow gets an
 * answer to its provider call.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.widget.ConfirmDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MaintainServer;

@RunWith(AppTestRunner.class)
public class EditLogActivityTest {
    private MaintainServer server;

    /** The platform's media scan, which turns a legacy app's file:// camera output into a content Uri. */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return answer;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The provider must be registered before any activity is built, so that calls made while
        // handling the camera result reach it.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        server = TestServer.start();
        TestServer.signIn("13800000001");
    }

    /** Opens the log the way a work notice does: LogDetilsActivity with its id. */
    private EditLogActivity open(String id) {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), LogDetilsActivity.class).putExtra("data", id);
        LogDetilsActivity details = Robolectric.buildActivity(LogDetilsActivity.class, notice).setup().get();
        // LogDetilsActivity starts the log screen only after an asynchronous step, and the log's
        // data counts as loaded only once the submitter's name is shown.
        TestServer.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent next = shadowOf(details).getNextStartedActivity();
        EditLogActivity log = Robolectric.buildActivity(EditLogActivity.class, next).setup().get();
        TestServer.await(() -> text(log, R.id.ldl_tv_issuser).length() > 0);
        return log;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Searches the stub server's "logs" array linearly, comparing ids as strings, and returns the
     * live record, or null when no log has that id.
     */
    private JsonObject stored(String id) {
        for (JsonElement log : server.db.getAsJsonArray("logs"))
            if (log.getAsJsonObject().get("id").getAsString().equals(id))
                return log.getAsJsonObject();
        return null;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void aLogOpensReadOnlyWithItsSubmitterTimeMarkSharersAndAttachments() {
        EditLogActivity log = open("LOG1");
        // Attachments load separately from the log itself, hence the second wait.
        TestServer.await(() -> log.fileData.size() == 1);
        assertEquals("一号楼电梯月度保养", text(log, R.id.ael_et_title));
        assertEquals("更换曳引机润滑油，检查门机", text(log, R.id.ael_et_content));
        assertEquals("张三", text(log, R.id.ldl_tv_issuser));
        assertEquals("2026.12.01 09:30", text(log, R.id.ldl_tv_issueTimeone));
        // In read-only mode the mark stays checked but is disabled, and the title accepts no input
        // (TYPE_NULL).
        assertTrue(((CheckBox) log.findViewById(R.id.mark)).isChecked());
        assertFalse(log.findViewById(R.id.mark).isEnabled());
        assertEquals(InputType.TYPE_NULL, ((EditText) log.findViewById(R.id.ael_et_title)).getInputType());
        assertEquals("保养记录.pdf", log.adapter.getItem(0).getFilename());
        assertEquals("2.00K", log.adapter.getItem(0).getFilesize());

        // A log shared with several people lists their names joined by commas.
        assertEquals("李四,王五", text(open("LOG2"), R.id.ldl_tv_addName));
    }

    @Test
    public void editingAndSavingWithoutSharersKeepsTheLogPersonalAfterAsking() {
        EditLogActivity log = open("LOG1");
        click(log, R.id.ael_iv_right);
        assertEquals("编辑日志", text(log, R.id.ael_tv_title));
        ((EditText) log.findViewById(R.id.ael_et_title)).setText("电梯保养已完成");
        // Clicking the mark unchecks it, which is why severity is saved as "0".
        click(log, R.id.mark);
        click(log, R.id.ael_iv_right);
        // With no sharers chosen, the save first asks whether to keep the log personal, and
        // confirming stores isShare "0".
        assertEquals("是否保存为个人日志？", text(ShadowDialog.getLatestDialog(), R.id.dialog_hint));
        clickDialog(R.id.dialog_positive);
        TestServer.await(log::isFinishing);
        JsonObject stored = stored("LOG1");
        assertEquals("电梯保养已完成", stored.get("subject").getAsString());
        assertEquals("0", stored.get("severity").getAsString());
        assertEquals("0", stored.get("isShare").getAsString());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptySubjectIsRefusedAndAUserWithoutCompanySavesWithoutAsking() throws Exception {
        EditLogActivity log = open("LOG1");
        click(log, R.id.ael_iv_right);
        ((EditText) log.findViewById(R.id.ael_et_title)).setText("");
        // An empty subject is refused with a toast before any confirmation is asked.
        click(log, R.id.ael_iv_right);
        assertEquals("请填写必填项", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        // User 13800000004 is the one without a company: the sharer field is not clickable, saving
        // asks nothing, and the stored shareusers stays empty.
        TestServer.signIn("13800000004");
        EditLogActivity personal = open("LOG2");
        assertFalse(personal.findViewById(R.id.ldl_tv_addName).isClickable());
        click(personal, R.id.ael_iv_right);
        ((EditText) personal.findViewById(R.id.ael_et_content)).setText("轴承已更换");
        click(personal, R.id.ael_iv_right);
        TestServer.await(personal::isFinishing);
        assertEquals("轴承已更换", stored("LOG2").get("content").getAsString());
        assertEquals(0, stored("LOG2").getAsJsonArray("shareusers").size());
    }

    @Test
    public void attachmentsUploadWithProgressBindAndDeleteAfterConfirmation() throws Exception {
        EditLogActivity log = open("LOG1");
        TestServer.await(() -> log.fileData.size() == 1);
        click(log, R.id.ael_iv_right);
        click(log, R.id.ldl_iv_attachment);
        clickDialog(R.id.choose_file);
        IntentForResult pick = shadowOf(log).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(log.getCacheDir(), "note.txt");
        byte[] content = "二号泵轴承更换记录".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), content);
        shadowOf(log).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input)).setText("更换记录");
        clickDialog(R.id.dialog_positive);

        // The new attachment is appended after the existing F1. Its downStatus is 1 while
        // uploading, and a back press during the upload is refused with a toast.
        FileInfo uploading = log.fileData.get(1);
        assertEquals(1, uploading.downStatus);
        log.onBackPressed();
        assertEquals("请等待附件上传完成", ShadowToast.getTextOfLatestToast());
        assertFalse(log.isFinishing());
        // The upload is done once the attachment has an id. Then downStatus returns to 0, current
        // equals total, and the server holds the bytes under the attachment's uuid plus its
        // extension.
        TestServer.await(() -> uploading.getId() != null);
        assertEquals(0, uploading.downStatus);
        assertTrue(uploading.total > 0);
        assertEquals(uploading.total, uploading.current);
        assertEquals("更换记录.txt", uploading.getFilename());
        assertArrayEquals(content, server.files.get(uploading.getUuid() + ".txt"));
        assertEquals("[\"F1\",\"" + uploading.getId() + "\"]", stored("LOG1").get("files").toString());

        ListView list = (ListView) log.findViewById(R.id.ae_lv_listView);
        // A long click on position 0 targets F1. After confirmation it is removed, leaving only
        // the new id in the log's files.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("确定删除？", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
        clickDialog(R.id.dialog_positive);
        TestServer.await(() -> log.fileData.size() == 1);
        assertEquals("[\"" + uploading.getId() + "\"]", stored("LOG1").get("files").toString());
    }

    @Test
    public void aPhotoIsNamedAndUploadedAndTheAlbumAnswersLikeAFile() throws Exception {
        EditLogActivity log = open("LOG2");
        click(log, R.id.layout_attachment);
        clickDialog(R.id.choose_album);
        IntentForResult album = shadowOf(log).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The album pick is sent with FILE_SELECT_CODE, the same request code the file answer
        // arrives under.
        assertEquals(EditLogActivity.FILE_SELECT_CODE, album.requestCode);

        click(log, R.id.layout_attachment);
        clickDialog(R.id.choose_camera);
        IntentForResult camera = shadowOf(log).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No camera runs, so the test writes the photo itself at savePicPath/picName, where the
        // activity expects it; the result therefore carries no data, and the named photo is saved
        // with a .png extension.
        Files.write(new File(log.savePicPath, log.picName).toPath(), new byte[] { 1, 2, 3, 4 });
        shadowOf(log).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input)).setText("水泵房");
        clickDialog(R.id.dialog_positive);
        TestServer.await(() -> log.fileData.size() == 1 && log.fileData.get(0).getId() != null);
        assertEquals("水泵房.png", log.fileData.get(0).getFilename());
        assertEquals(1, stored("LOG2").getAsJsonArray("files").size());
    }

    @Test
    public void pickedSharersAreShownCountedAndSharedOnSave() {
        EditLogActivity log = open("LOG1");
        click(log, R.id.ael_iv_right);
        click(log, R.id.ldl_tv_addName);
        IntentForResult pick = shadowOf(log).getNextStartedActivityForResult();
        // When a log has no sharers, the sharer field opens ShareUserActivity for a result; its
        // rows are names, and the right icon confirms the checked ones.
        assertEquals(ShareUserActivity.class.getName(), pick.intent.getComponent().getClassName());
        ShareUserActivity users = Robolectric.buildActivity(ShareUserActivity.class, pick.intent).setup().get();
        ListView list = (ListView) users.findViewById(R.id.list_view);
        TestServer.await(() -> list.getCount() == 2);
        assertEquals("李四", list.getItemAtPosition(0));
        list.setItemChecked(0, true);
        click(users, R.id.iv_right);
        assertTrue(users.isFinishing());
        shadowOf(log).receiveResult(pick.intent, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        assertEquals("李四", text(log, R.id.ldl_tv_addName));
        assertEquals("(1)", text(log, R.id.share_num));

        click(log, R.id.ael_iv_right);
        // Saving with a sharer reports how many were chosen, and the stored shareusers holds the
        // chosen user's phone number, not the name.
        assertEquals("您已选择1位共享人员", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
        clickDialog(R.id.dialog_positive);
        TestServer.await(log::isFinishing);
        assertEquals("1", stored("LOG1").get("isShare").getAsString());
        assertEquals("[\"13800000002\"]", stored("LOG1").get("shareusers").toString());
        assertEquals("共享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharedLogListsItsSharersAndThePickerPreselectsTheGivenUsers() {
        EditLogActivity log = open("LOG2");
        click(log, R.id.ael_iv_right);
        click(log, R.id.ldl_tv_addName);
        // A log that already has sharers opens SharedObjectActy to show them, rather than the
        // picker.
        Intent shown = shadowOf(log).getNextStartedActivity();
        assertEquals(SharedObjectActy.class.getName(), shown.getComponent().getClassName());
        SharedObjectActy sharers = Robolectric.buildActivity(SharedObjectActy.class, shown).setup().get();
        assertEquals("李四", ((ListView) sharers.findViewById(R.id.list_view)).getItemAtPosition(0));

        ShareUserActivity picker = Robolectric.buildActivity(ShareUserActivity.class,
                new Intent(log, ShareUserActivity.class).putExtras(shown)).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.list_view);
        TestServer.await(() -> list.getCount() == 2);
        assertTrue(list.isItemChecked(0) && list.isItemChecked(1));
    }

    @Test
    public void leavingAsksOnlyWhenSomethingChanged() {
        // A log left without changes closes at once, with no question.
        EditLogActivity unchanged = open("LOG1");
        click(unchanged, R.id.ael_iv_left);
        assertTrue(unchanged.isFinishing());

        EditLogActivity log = open("LOG1");
        click(log, R.id.ael_iv_right);
        ((EditText) log.findViewById(R.id.ael_et_content)).setText("未保存的内容");
        // After a change, back asks first, and confirming closes the screen without saving, so the
        // server keeps the old content.
        log.onBackPressed();
        assertFalse(log.isFinishing());
        assertEquals("是否取消编辑", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
        clickDialog(R.id.dialog_positive);
        assertTrue(log.isFinishing());
        assertEquals("更换曳引机润滑油，检查门机", stored("LOG1").get("content").getAsString());

        // With the content removed from the server's record, an untouched log must still count as
        // unchanged and close without asking.
        stored("LOG1").remove("content");
        EditLogActivity blank = open("LOG1");
        click(blank, R.id.ael_iv_left);
        assertTrue(blank.isFinishing());
    }
}
