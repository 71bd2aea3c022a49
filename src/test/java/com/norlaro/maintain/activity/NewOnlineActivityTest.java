/*
 * Fills in and submits the new online-ticket form against the stub server. Each chooser screen is
 * built from the intent the form started, and its result is fed back to the form. The main test
 * checks everything one submit produces: the saved ticket, a chat group owned by the signed-in
 * user, a create-group command, a first message, a broadcast, and the group listed among the
 * user's groups. The other tests cover the order of validation, the clearing of dependent choices,
 * the single-attachment and upload-wait rules, and saving as a draft when no users are shared.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.chatui.MyGroupActy;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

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
public class NewOnlineActivityTest {
    private MaintainServer server;
    private NewOnlineActivity online;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("13800000001");
        // Built after sign-in in setUp, so every test starts from an empty form.
        online = Robolectric.setupActivity(NewOnlineActivity.class);
    }

    private String text(int id) {
        return ((TextView) online.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) online.findViewById(id)).setText(text);
    }

    /**
     * Works on the dialog shown last, so it must be called right after the step that opened the
     * wanted dialog.
     */
    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Opens the chooser behind the view and clicks its row at position. */
    private void choose(int id, int position) {
        online.findViewById(id).performClick();
        // Robolectric only records an activity started for a result and does not run it. The test
        // therefore builds the class named in the intent, with that same intent.
        IntentForResult request = shadowOf(online).getNextStartedActivityForResult();
        Activity chooser = Robolectric.buildActivity(chooserType(request.intent), request.intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.list_view);
        // Rows arrive from the server later, so the list must hold more rows than the position
        // before the click.
        TestServer.await(() -> list.getCount() > position);
        // The user chooser checks rows and returns on its confirm button; the other choosers
        // return on a single row click.
        if (chooser instanceof ShareUserActivity) {
            list.setItemChecked(position, true);
            chooser.findViewById(R.id.iv_right).performClick();
        } else {
            list.performItemClick(null, position, position);
        }
        // Handing back the chooser's result code and intent delivers the result to the form as if
        // the chooser had closed.
        shadowOf(online).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> chooserType(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class means the form started something the test cannot build, so the test
            // fails there with an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Linear search of the stub's realtime array; it returns null when no ticket has the id. The
     * tests expect a newly saved ticket to get id 3.
     */
    private JsonObject ticket(long id) {
        for (com.google.gson.JsonElement t : server.db.getAsJsonArray("realtime"))
            if (t.getAsJsonObject().get("id").getAsLong() == id)
                return t.getAsJsonObject();
        return null;
    }

    /**
     * Goes through the attachment dialog and answers the file pick with a three-byte file written
     * to the cache directory. Then it accepts the confirm dialog, which starts the upload.
     */
    private void attach(String name) throws Exception {
        online.findViewById(R.id.add_attachment).performClick();
        clickDialog(R.id.choose_file);
        IntentForResult pick = shadowOf(online).getNextStartedActivityForResult();
        File file = new File(online.getCacheDir(), name);
        Files.write(file.toPath(), new byte[] { 7, 7, 7 });
        shadowOf(online).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        clickDialog(R.id.dialog_positive);
    }

    @Test
    public void aTicketForUsersIsPostedPublishedBoundToItsFileAndANewChatGroup() throws Exception {
        type(R.id.new_online_title, "3号客梯困人");
        choose(R.id.choose_project, 0);
        assertEquals("一号楼", text(R.id.project_Text));
        choose(R.id.choose_object, 0);
        assertEquals("1号客梯", text(R.id.object_Text));
        assertEquals("DT-001", text(R.id.device_code));
        type(R.id.online_detail, "轿厢停在两层之间");
        online.findViewById(R.id.mark).performClick();
        choose(R.id.online_share, 0);
        assertEquals("李四", text(R.id.online_share));
        assertEquals("(1)", text(R.id.share_num));
        attach("现场.jpg");
        // The attachment gets its id only once its upload has been answered. Submitting before
        // that is refused, as the second test shows.
        TestServer.await(() -> online.mListData.get(0).getId() != null);

        online.findViewById(R.id.iv_right).performClick();
        // When users are shared, submitting first asks for confirmation and states how many were
        // chosen.
        assertEquals("您已选择1位共享人员", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        clickDialog(R.id.dialog_positive);
        TestServer.await(online::isFinishing);

        JsonObject saved = ticket(3);
        assertEquals("3号客梯困人", saved.get("subject").getAsString());
        assertEquals(1, saved.get("status").getAsInt());
        // The mark tapped above is saved as keywords 1; the group description carries the same
        // value under desc.
        assertEquals("1", saved.get("keywords").getAsString());
        // devices holds the numeric id of the chosen object.
        assertEquals("[11]", saved.get("devices").toString());
        assertEquals("[\"13800000002\"]", saved.get("shareusers").toString());
        // files must hold the id the upload returned, which links the ticket to its attachment.
        assertEquals("[\"" + online.mListData.get(0).getId() + "\"]", saved.get("files").toString());
        EMGroup group = EMGroupManager.getInstance().getGroup(saved.get("groupId").getAsString());
        assertEquals("13800000001", group.getOwner());
        // Shared users come first and the creator last.
        assertEquals(Arrays.asList("13800000002", "13800000001"), group.getMembers());
        assertTrue(group.getDescription().contains("\"desc\":\"1\""));
        List<EMMessage> sent = EMChatManager.getInstance().sentCommands;
        EMMessage command = sent.get(sent.size() - 1);
        assertEquals("create_group_cmd_message", ((CmdMessageBody) command.getBody()).action);
        // The command's groupId attribute holds the member ids joined by commas, in the same
        // order, and not the group's id.
        assertEquals("13800000002,13800000001", command.getStringAttribute("groupId"));
        List<EMMessage> messages = EMChatManager.getInstance().getConversation(group.getGroupId()).getAllMessages();
        assertEquals("张三发起了新的在线任务", ((TextMessageBody) messages.get(0).getBody()).getMessage());
        // The first broadcast the application sent must announce the new ticket.
        assertEquals(NewOnlineActivity.ACTION_NEW_ONLINE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        MyGroupActy mine = Robolectric.setupActivity(MyGroupActy.class);
        // The groups screen keeps its online list inside a container, so the list is looked up
        // through that container.
        ListView tickets = (ListView) mine.findViewById(R.id.online_groups).findViewById(R.id.group_listview);
        TestServer.await(() -> tickets.getCount() == 1);
        assertEquals(group.getGroupId(), ((EMGroup) tickets.getItemAtPosition(0)).getGroupId());
    }

    @Test
    public void requiredFieldsComeFirstAndTheChoosersNeedAProject() throws Exception {
        // Validation checks the title first, then the project.
        online.findViewById(R.id.iv_right).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(R.id.new_online_title, "巡检");
        online.findViewById(R.id.iv_right).performClick();
        assertEquals("请选择维保项目", ShadowToast.getTextOfLatestToast());
        // The object and user choosers refuse to open until a project is chosen.
        online.findViewById(R.id.choose_object).performClick();
        assertEquals("请先选择维保项目", ShadowToast.getTextOfLatestToast());
        online.findViewById(R.id.online_share).performClick();
        assertEquals("请先选择维保项目", ShadowToast.getTextOfLatestToast());

        choose(R.id.choose_project, 0);
        choose(R.id.choose_object, 1);
        choose(R.id.online_share, 1);
        assertEquals("王五", text(R.id.online_share));
        // Choosing another project clears the object, the shared users and their count, because
        // those were picked under the old project.
        choose(R.id.choose_project, 1);
        assertEquals("二号楼", text(R.id.project_Text));
        assertEquals("", text(R.id.object_Text));
        assertEquals("", text(R.id.online_share));
        assertEquals("", text(R.id.share_num));

        attach("a.txt");
        online.findViewById(R.id.iv_right).performClick();
        // While the upload is running, a submit is refused; a second attachment is refused
        // outright.
        assertEquals("请等待附件上传完成", ShadowToast.getTextOfLatestToast());
        online.findViewById(R.id.add_attachment).performClick();
        assertEquals("只能上传一个附件", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> online.mListData.get(0).downStatus == 0);
    }

    @Test
    public void withoutUsersTheTicketIsKeptAsADraftAndLeavingWithInputAsks() {
        type(R.id.online_detail, "草稿内容");
        // With typed input, backing out asks first, and the negative button keeps the form open.
        online.onBackPressed();
        assertEquals("是否确定取消编辑？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        clickDialog(R.id.dialog_negative);
        assertFalse(online.isFinishing());

        type(R.id.new_online_title, "配电房例行检查");
        choose(R.id.choose_project, 1);
        // With a title and a project but no shared users, a submit offers to save the ticket as a
        // draft.
        online.findViewById(R.id.iv_right).performClick();
        assertEquals("是否需要保存当前为草稿?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint)).getText().toString());
        clickDialog(R.id.dialog_positive);
        TestServer.await(online::isFinishing);
        JsonObject draft = ticket(3);
        assertEquals("配电房例行检查", draft.get("subject").getAsString());
        // A draft is stored with status 0, where a published ticket has 1, and it keeps the id 2
        // of the second project.
        assertEquals(0, draft.get("status").getAsInt());
        assertEquals(2, draft.get("projId").getAsInt());
        assertEquals("已保存为草稿", ShadowToast.getTextOfLatestToast());
    }
}
