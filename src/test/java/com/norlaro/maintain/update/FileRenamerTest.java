/*
 * Opens FileRenamer's rename dialog over a three-byte file named report.v1.pdf in the activity's
 * external img directory. The callback stores the FileInfo it receives in renamed. The confirm
 * helper types a name and presses the positive button. The tests cover a rename that keeps the
 * extension and moves the file on disk, and refusals that leave the dialog open.
 */
package com.norlaro.maintain.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.widget.InputDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FileRenamerTest {
    private File dir;
    private File file;
    private FileInfo info;
    private FileInfo renamed;
    private InputDialog dialog;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        dir = activity.getExternalFilesDir("img");
        file = new File(dir, "report.v1.pdf");
        Files.write(file.toPath(), new byte[] { 1, 2, 3 });
        info = new FileInfo();
        info.filename = file.getName();
        // The callback captures the renamed FileInfo, so renamed stays null until a rename
        // succeeds.
        new FileRenamer(activity, info, file.getName(), file.getAbsolutePath(), true, i -> renamed = i).showRenameDialog();
        dialog = (InputDialog) ShadowDialog.getLatestDialog();
    }

    private void confirm(String name) {
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText(name);
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void confirmKeepsTheExtensionAndRenamesTheFileOnDisk() {
        // Only the part after the last dot is split off, so report.v1.pdf shows report.v1 in the
        // box and .pdf is kept.
        assertEquals("report.v1", ((EditText) dialog.findViewById(R.id.dialog_input)).getText().toString());
        confirm("monthly");
        // The typed name monthly plus the kept .pdf gives monthly.pdf. The same FileInfo object is
        // updated with both its new name and its new path.
        File target = new File(dir, "monthly.pdf");
        assertSame(info, renamed);
        assertEquals("monthly.pdf", renamed.getFilename());
        assertEquals(target.getAbsolutePath(), renamed.getFilePath());
        assertTrue(target.exists());
        assertFalse(file.exists());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anEmptyOrExistingNameIsRefusedAndTheDialogStays() throws Exception {
        confirm("");
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());
        // Creating taken.pdf first means that typing taken, with .pdf added, collides with an
        // existing file.
        Files.write(new File(dir, "taken.pdf").toPath(), new byte[] { 1 });
        confirm("taken");
        assertEquals("此文件名已存在，请重新命名", ShadowToast.getTextOfLatestToast());
        // Neither refusal calls back, and the original file stays in place.
        assertNull(renamed);
        assertTrue(file.exists());
        assertTrue(dialog.isShowing());
    }

}
