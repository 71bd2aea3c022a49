/*
 * Exercises the group screens against the test server and the chat SDK's group manager: listing
 * the user's groups by kind, group settings, and removing members. setUp signs a user in and
 * delivers group g1, owned by that user, with two other members, so every test starts with one
 * plain group. Events such as being removed from a group are driven through the manager's deliver
 * methods. Results are read back through the group manager, sentCommands, TopChatStore and the
 * chat options.
 */
package com.norlaro.maintain.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.db.TopChatStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class GroupsTest {
    private stubserver.MaintainServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("13800000001");
        EMGroupManager.getInstance().deliverGroup("g1", "一号楼维保群", "13800000001",
                new ArrayList<>(Arrays.asList("13800000002", "13800000003")));
    }

    /**
     * Plain groups and ticket groups use the same list id inside separate containers, so the
     * container has to be found first.
     */
    private static ListView groups(MyGroupActy activity, int container) {
        return (ListView) activity.findViewById(container).findViewById(R.id.group_listview);
    }

    @Test
    public void myGroupsArePlainOrTicketGroupsWithTheirMembersAndOpenTheirChat() throws Exception {
        // a group described in plain text is neither
        EMGroupManager.getInstance().createPrivateGroup("旧群", "维保交流", new String[] { "13800000002" }, false);
        MyGroupActy mine = Robolectric.setupActivity(MyGroupActy.class);
        ListView plain = groups(mine, R.id.normal_groups);
        // Only g1 should appear in the plain list.
        TestServer.await(() -> plain.getCount() == 1);
        // After loading, g1's members end with the owner, after the two members it was delivered
        // with.
        assertEquals(Arrays.asList("13800000002", "13800000003", "13800000001"),
                EMGroupManager.getInstance().getGroup("g1").getMembers());
        // No ticket groups exist, so that list shows its empty view.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.online_groups).findViewById(R.id.empty_view).getVisibility());
        // The row's own click opens the chat and passes the group id as userName.
        plain.getAdapter().getView(0, null, plain).performClick();
        Intent chat = shadowOf(mine).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", chat.getStringExtra("userName"));
    }

    @Test
    public void settingsShowMembersSwitchPinAndQuietAndCloseWhenTheGroupEnds() throws Exception {
        // Removing chatName from the third server user leaves one member without a display name.
        server.db.getAsJsonArray("users").get(2).getAsJsonObject().remove("chatName");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupSettingActy.class).putExtra("groupId", "g1");
        GroupSettingActy settings = Robolectric.buildActivity(GroupSettingActy.class, open).setup().get();
        GridView grid = (GridView) settings.findViewById(R.id.member_grid);
        // Three members give five grid cells, and the last entry of list has issue "2".
        TestServer.await(() -> grid.getCount() == 5);
        assertEquals("2", settings.list.get(4).getIssue());
        // the cell reused for a member without a chat name shows no name
        int nameless = 0;
        // The loop finds the nameless member's position, because the test does not fix the order
        // of the entries.
        while (!"13800000003".equals(settings.list.get(nameless).getId()))
            nameless++;
        // A cell built for some other position is passed as convertView. The check then proves
        // that a reused cell drops the earlier name instead of keeping it.
        View cell = grid.getAdapter().getView(nameless == 0 ? 1 : 0, null, grid);
        assertEquals("", ((TextView) grid.getAdapter().getView(nameless, cell, grid).findViewById(R.id.member_name)).getText().toString());
        // The pin switch records the group both in TopChatStore and in the activity's topMap.
        settings.findViewById(R.id.chat_switch).performClick();
        assertTrue(new TopChatStore(settings).getTopUsers().containsKey("g1"));
        assertTrue(settings.topMap.containsKey("g1"));
        // The quiet switch puts the group in the SDK's list of groups whose notifications are
        // disabled.
        settings.findViewById(R.id.disturb_switch).performClick();
        assertEquals(Arrays.asList("g1"), EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled());

        settings.findViewById(R.id.group_files).performClick();
        GroupFileActy files = Robolectric.buildActivity(GroupFileActy.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("群文件", ((TextView) files.findViewById(R.id.tv_title)).getText().toString());
        // a cancelled camera offers no earlier photo
        new java.io.File(files.savePicPath, files.picName).createNewFile();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        files.onActivityResult(GroupFileActy.TakePhoto, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(before, ShadowDialog.getLatestDialog());

        EMGroupManager.getInstance().deliverUserRemoved("g1");
        // The looper is idled so that the dialog raised by the removal event exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你已被移出该群", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // Confirming closes the settings and sends delete_exit_group as the first broadcast of the
        // test.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("delete_exit_group", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void checkedMembersOtherThanTheUserAreRemovedAfterConfirming() {
        // The passed list holds the user, two named members and two entries with a null id and an
        // empty name.
        ArrayList<UserInfo> members = new ArrayList<>();
        members.add(BaseActivity.currUser);
        for (String[] m : new String[][] { { "13800000002", "李四" }, { "13800000003", "王五" }, { null, "" }, { null, "" } })
            members.add(new com.google.gson.Gson().fromJson("{\"id\": " + (m[0] == null ? "null" : "\"" + m[0] + "\"")
                    + ", \"chatName\": \"" + m[1] + "\"}", UserInfo.class));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeleteMemberActy.class)
                .putExtra("data", members).putExtra("groupId", "g1");
        DeleteMemberActy delete = Robolectric.buildActivity(DeleteMemberActy.class, open).setup().get();
        ListView list = (ListView) delete.findViewById(R.id.member_list);
        // Two rows show that the user and both members without an id are left out.
        assertEquals(2, list.getCount());
        ((EditText) delete.findViewById(R.id.search_text)).setText("王");
        // Filtering by name leaves one row, and clearing the text restores both before they are
        // checked.
        assertEquals(1, list.getCount());
        ((EditText) delete.findViewById(R.id.search_text)).setText("");
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertEquals("(2)", ((TextView) delete.findViewById(R.id.choose_num)).getText().toString());
        delete.findViewById(R.id.delete_member).performClick();
        // The confirm dialog states how many members are checked.
        assertEquals("确定删除这2位成员吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(delete.isFinishing());
        // After confirming, g1 has no members left in the group manager. The last command sent is
        // group_member_changed, with the removed ids joined by commas in its groupId attribute.
        assertEquals(0, EMGroupManager.getInstance().getGroup("g1").getMembers().size());
        List<EMMessage> sent = EMChatManager.getInstance().sentCommands;
        EMMessage changed = sent.get(sent.size() - 1);
        assertEquals("group_member_changed", ((CmdMessageBody) changed.getBody()).action);
        assertEquals("13800000002,13800000003", changed.getStringAttribute("groupId", null));

        MyGroupActy mine = Robolectric.setupActivity(MyGroupActy.class);
        // Reopening the group list reloads g1, after which only the user is listed as a member.
        TestServer.await(() -> groups(mine, R.id.normal_groups).getCount() == 1);
        assertEquals(Arrays.asList("13800000001"), EMGroupManager.getInstance().getGroup("g1").getMembers());
    }
}
