/*
 * Tests receiving and viewing images, files and videos in chat, as well as picking or recording a
 * video to send. A content provider registered for the media authority answers every query with
 * one video row that points at a file written in setUp. receive builds a message as if another
 * user had sent it and deletes its local copy, so a viewer has to download it. It puts the bytes
 * in the SDK's cloudFiles map only when inCloud is set, so a false value leads to a failed
 * download. open starts a viewer activity with the message id.
 */
package com.norlaro.maintain.chatui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.chatui.session.SessionActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MediaTest {
    /**
     * Written in setUp and read by the provider's query, so it must be set before any media query
     * runs.
     */
    private static File video;

    /** The device's media store: one video, and the scan the platform does for saved pictures. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection and order are ignored. The five values must match the number of
            // projection columns, or MatrixCursor rejects the row.
            MatrixCursor videos = new MatrixCursor(projection);
            videos.addRow(new Object[] { 1, "巡检", video.getAbsolutePath(), 65000, 2048L });
            return videos;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert reports row 1 under the uri it was given.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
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
        TestServer.start();
        TestServer.signIn("13800000001");
        // Registering under MediaStore.AUTHORITY sends the app's media queries and inserts to the
        // provider above.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video.mp4");
        // 2048 zero bytes match the size column of the provider's row.
        Files.write(video.toPath(), new byte[2048]);
    }

    /** from sends the file as a message of type; it lies in the cloud when inCloud, no longer on the device. */
    private static EMMessage receive(String from, EMMessage.Type type, FileMessageBody body, byte[] data, boolean inCloud) {
        EMMessage m = EMMessage.createSendMessage(type);
        m.addBody(body);
        // The signed-in user is set as the receiver.
        m.setReceipt("13800000001");
        // The remote path contains the message id, so each message gets its own cloud key even
        // when file names repeat.
        body.setRemoteUrl("chatfiles/" + m.getMsgId() + "/" + body.getFileName());
        if (inCloud)
            EMChatManager.getInstance().cloudFiles.put(body.getRemoteUrl(), data);
        // Deleting the local copy forces a viewer to download the file rather than read the one
        // the body was created from.
        new File(body.getLocalUrl()).delete();
        EMChatManager.getInstance().deliverMessage(from, m);
        return m;
    }

    private static File file(String name, byte[] data) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    private static <T extends android.app.Activity> T open(Class<T> type, EMMessage m) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("msgId", m.getMsgId())).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageIsDownloadedShownClosedByATapAndSavedOrForwarded() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40 by 30 PNG is encoded under native graphics, so the width of the decoded bitmap
        // can be checked later.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        EMMessage m = receive("13800000002", EMMessage.Type.IMAGE, new ImageMessageBody(file("photo.png", png.toByteArray())), png.toByteArray(), true);
        SessionActivity chat = SessionActivityTest.open("13800000002", "李四", null);
        // Clicking the first row's content opens the big-image screen.
        chat.getListView().getAdapter().getView(0, null, chat.getListView()).findViewById(R.id.tv_content).performClick();
        assertEquals(ShowBigImageActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        ShowBigImageActivity big = open(ShowBigImageActivity.class, m);
        // The image loads in the background, so the test waits on isDownloaded before reading the
        // bitmap.
        TestServer.await(() -> big.isDownloaded);
        assertEquals(40, big.bitmap.getWidth());
        big.image.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.option_save).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        big.image.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.option_forward).performClick();
        assertEquals(m.getMsgId(), shadowOf(big).getNextStartedActivity().getStringExtra("forward_msg_id"));
        // Opening a session with a forward id sends the picture there, and the forwarded body's
        // remote URL must hold the same bytes.
        SessionActivityTest.open("13800000003", "王五", m.getMsgId());
        FileMessageBody forwarded = (FileMessageBody) EMChatManager.getInstance().getConversation("13800000003").getLastMessage().getBody();
        assertArrayEquals(png.toByteArray(), EMChatManager.getInstance().cloudFiles.get(forwarded.getRemoteUrl()));

        // The view is laid out first so the tap lands inside it. A down and an up at the same
        // point ten milliseconds apart form a tap, and one second of looper time lets a delayed
        // close run.
        big.image.layout(0, 0, 400, 600);
        big.image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        big.image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(big.isFinishing());
    }

    @Test
    public void aFileIsDownloadedAndOpenedOrItsPartDeletedWithTheReason() throws Exception {
        // All 20000 bytes are in the cloud, so the download completes. Progress reaches 100, the
        // file opens through ACTION_VIEW with the type for a .pdf, and the saved file has its full
        // length.
        EMMessage m = receive("13800000004", EMMessage.Type.FILE, new NormalFileMessageBody(file("report.pdf", new byte[20000])), new byte[20000], true);
        ShowNormalFileActivity show = open(ShowNormalFileActivity.class, m);
        TestServer.await(show::isFinishing);
        assertEquals(100, show.progressBar.getProgress());
        Intent view = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(20000, show.file.length());

        // With no data and inCloud false nothing can be downloaded, so the viewer finishes with a
        // toast giving the reason and leaves no partial file.
        EMMessage lost = receive("13800000004", EMMessage.Type.FILE, new NormalFileMessageBody(file("lost.pdf", new byte[10])), null, false);
        ShowNormalFileActivity failed = open(ShowNormalFileActivity.class, lost);
        TestServer.await(failed::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载文件失败："));
        assertFalse(failed.file.exists());
    }

    @Test
    public void aVideoIsDownloadedThenPlayedOrItsPartDeleted() throws Exception {
        EMMessage m = receive("13800000004", EMMessage.Type.VIDEO, new VideoMessageBody(file("clip.mp4", new byte[9000]), 5), new byte[9000], true);
        ShowVideoActivity show = open(ShowVideoActivity.class, m);
        // The loading layout is hidden once the 9000-byte download has finished.
        TestServer.await(() -> show.loadingLayout.getVisibility() == View.GONE);
        assertEquals(9000, new File(show.localFilePath).length());

        EMMessage lost = receive("13800000004", EMMessage.Type.VIDEO, new VideoMessageBody(file("gone.mp4", new byte[10]), 5), null, false);
        ShowVideoActivity failed = open(ShowVideoActivity.class, lost);
        // Nothing the test can await marks a failed video download, so it sleeps briefly before
        // checking that the partial file is gone.
        Thread.sleep(300);
        assertFalse(new File(failed.localFilePath).exists());
    }

    @Test
    public void aPickedVideoIsSentAndTheFirstCellRecordsOne() throws Exception {
        SessionActivity chat = SessionActivityTest.open("13800000003", "王五", null);
        chat.findViewById(R.id.btn_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) ((android.view.ViewGroup) chat.findViewById(R.id.video_picker)).getChildAt(0);
        // Two cells: the first records a new video, and the second is the provider's row.
        assertEquals(2, grid.getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        // The provider's 65000 ms are shown as 01:05 and its 2048 bytes as 2.0KB; the sent message
        // stores the length as 65 seconds.
        assertEquals("01:05", ((TextView) cell.findViewById(R.id.chatting_length_iv)).getText().toString());
        assertEquals("2.0KB", ((TextView) cell.findViewById(R.id.chatting_size_iv)).getText().toString());
        grid.performItemClick(null, 1, 1);
        List<EMMessage> sent = EMChatManager.getInstance().getConversation("13800000003").getAllMessages();
        assertEquals(EMMessage.Type.VIDEO, sent.get(sent.size() - 1).getType());
        assertEquals(65, ((VideoMessageBody) sent.get(sent.size() - 1).getBody()).getLength());

        RecorderVideoActivity recorder = Robolectric.setupActivity(RecorderVideoActivity.class);
        // Two clicks start and stop recording. After that a video path exists and a dialog asks
        // whether to keep the clip.
        recorder.findViewById(R.id.btn_record).performClick();
        recorder.findViewById(R.id.btn_record).performClick();
        assertNotNull(recorder.videoPath);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Uri scanned = Uri.parse("content://media/external/video/media/2");
        // The scan callback is called by hand with a chosen uri, and the recorder must return that
        // uri in its result extra and then finish.
        new RecorderVideoScanListener(recorder).onScanCompleted(recorder.videoPath, scanned);
        assertEquals(scanned, shadowOf(recorder).getResultIntent().getParcelableExtra("uri"));
        assertTrue(recorder.isFinishing());

        RecorderVideoActivity discarded = Robolectric.setupActivity(RecorderVideoActivity.class);
        discarded.findViewById(R.id.btn_record).performClick();
        discarded.findViewById(R.id.btn_record).performClick();
        // Writing bytes to the path first shows that the negative button deletes the file, rather
        // than the file never having existed.
        Files.write(new File(discarded.videoPath).toPath(), new byte[10]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(discarded.videoPath).exists());
        assertTrue(discarded.isFinishing());
    }
}
