/*
 * Tests the company contacts screen, opened from GroupChatActivity's company contacts button. It
 * loads the company's users, filters them by pinyin search, and offers a sheet for each user: a
 * click offers call, text or show details, and a long click offers copying the number. Each action
 * is checked through the intent it starts, the dialog it shows or the clipboard it fills.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.chatui.GroupChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ContactsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("13800000001");
    }

    /**
     * Reads a dialog's text view, where the sheet and detail dialogs show their labels.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theCompanysUsersAreFilteredAndEachCanBeCalledTextedShownOrCopied() {
        GroupChatActivity groups = Robolectric.setupActivity(GroupChatActivity.class);
        groups.findViewById(R.id.btn_company_contacts).performClick();
        Intent open = shadowOf(groups).getNextStartedActivity();
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, open).setup().get();
        assertEquals("诺拉罗物业维保有限公司", ((TextView) contacts.findViewById(R.id.tv_message_title)).getText().toString());
        ListView list = (ListView) contacts.findViewById(R.id.lv_contacts);
        // The contacts arrive asynchronously, so the test waits for both users before filtering.
        TestServer.await(() -> list.getCount() == 2);
        ((EditText) contacts.findViewById(R.id.search_text)).setText("wang");
        assertEquals(1, list.getCount());

        // The sheet is opened anew for each action, and each action is checked by the intent or
        // dialog it leaves behind.
        list.performItemClick(null, 0, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("拨打电话", text(sheet, R.id.sheet_first));
        sheet.findViewById(R.id.sheet_first).performClick();
        // The call action starts an intent with a tel: Uri built from the user's phone, and the
        // text action below uses smsto: with the same number.
        assertEquals("tel:13800000003", shadowOf(contacts).getNextStartedActivity().getDataString());
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sheet_second).performClick();
        assertEquals("smsto:13800000003", shadowOf(contacts).getNextStartedActivity().getDataString());
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sheet_third).performClick();
        // The third item of the click sheet shows a dialog with the user's name as its title and
        // the phone number as its message.
        assertEquals("王五", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
        assertEquals("电话：13800000003", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));

        // performItemClick reaches only the plain click listener, so the long-click listener is
        // called directly.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("复制号码", text(ShadowDialog.getLatestDialog(), R.id.sheet_third));
        ShadowDialog.getLatestDialog().findViewById(R.id.sheet_third).performClick();
        ClipboardManager clipboard = (ClipboardManager) contacts.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying places the bare number as the first item of the clipboard's primary clip.
        assertEquals("13800000003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
