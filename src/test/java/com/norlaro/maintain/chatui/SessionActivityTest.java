/*
 * Exercises the one-to-one chat screen: opening it with an intent, sending text through its box
 * and button, showing messages delivered through the chat manager, and the long-press row menu for
 * copy, forward, recall and delete. Each test talks to a different peer because the chat manager's
 * conversations outlive a single test, even though the stub server is restarted and the same
 * account signed in before each one. The helpers read rows by inflating fresh views from the list
 * adapter and read the conversation's messages directly to compare ids, attributes and counts.
 */
package com.norlaro.maintain.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.norlaro.maintain.AppTestRunner;
import com.norlaro.maintain.R;
import com.norlaro.maintain.TestServer;
import com.norlaro.maintain.chatui.session.SessionActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SessionActivityTest {
    /**
     * chatWith sets these three fields, and row, longPress and messages all depend on them.
     */
    private SessionActivity chat;
    private ListView list;
    private String peer;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("13800000001");
    }

    /** Opens the chat with peer; each test talks to its own peer, as the chat cloud lives on. */
    private void chatWith(String peer) {
        // The peer is stored first so that messages() reads the same conversation the screen
        // opened.
        this.peer = peer;
        chat = open(peer, "对方", null);
        list = chat.getListView();
    }

    /**
     * This builds the extras the chat screen reads, with chatType 1 and forwardId allowed to be
     * null. setup() runs the activity through create, start and resume, so its list exists when it
     * is returned.
     */
    static SessionActivity open(String userName, String nick, String forwardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionActivity.class)
                .putExtra("chatType", 1).putExtra("userName", userName).putExtra("nick", nick)
                .putExtra("forward_msg_id", forwardId);
        return Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
    }

    /** Sends text through the chat screen's box and button. */
    static void send(SessionActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        // The send is handled on the main looper, so idling it lets the list update before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * The long click on a freshly inflated row opens the menu dialog, and the item id is then
     * clicked in the latest dialog.
     */
    private void longPress(int position, int item) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.tv_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    private List<EMMessage> messages() {
        // The conversation is keyed by the peer account, so it holds both sent and received
        // messages in the order the screen lists them.
        return EMChatManager.getInstance().getConversation(peer).getAllMessages();
    }

    @Test
    public void textsAreSentInOrderAndAReceivedOneAppears() {
        chatWith("13800000002");
        send(chat, "电梯修好了吗");
        send(chat, "下午去看");
        assertEquals(2, list.getCount());
        assertEquals("电梯修好了吗", row(0));
        assertEquals("下午去看", row(1));
        // Each sent message carries the signed-in user's nick as its usernick attribute, which is
        // taken from the server's user record.
        assertEquals("张三", messages().get(0).getStringAttribute("usernick", null));

        // The reply is built as a send message with the signed-in account as its receipt and
        // delivered as if from the peer. It shows up asynchronously, so the third row is awaited.
        EMMessage reply = EMMessage.createSendMessage(EMMessage.Type.TXT);
        reply.addBody(new TextMessageBody("修好了"));
        reply.setReceipt("13800000001");
        EMChatManager.getInstance().deliverMessage("13800000002", reply);
        TestServer.await(() -> list.getCount() == 3);
        assertEquals("修好了", row(2));
    }

    @Test
    public void aSenderWithoutANickIsNamedOnceTheServerAnswers() {
        chatWith("13800000004");
        // The delivered message has no usernick attribute, so the sender's name appears only once
        // the server's lookup answers.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("在吗"));
        message.setReceipt("13800000001");
        EMChatManager.getInstance().deliverMessage("13800000004", message);
        TestServer.await(() -> list.getCount() == 1 && "赵六".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void rowMenusCopyDeleteForwardAndRecallWithinTenMinutes() {
        chatWith("13800000003");
        send(chat, "第一条");
        send(chat, "第二条");
        longPress(0, R.id.menu_copy);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        longPress(0, R.id.menu_forward);
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChooseChatActy.class.getName(), forward.getComponent().getClassName());
        assertEquals(messages().get(0).getMsgId(), forward.getStringExtra("forward_msg_id"));

        // Recalling row 1 replaces its text with the recall notice and sends an em_revoke command
        // whose em_revoke_messageId attribute is the recalled message's id.
        longPress(1, R.id.menu_recall);
        TestServer.await(() -> "你撤回了一条消息".equals(row(1)));
        List<EMMessage> commands = EMChatManager.getInstance().sentCommands;
        EMMessage revoke = commands.get(commands.size() - 1);
        assertEquals("em_revoke", ((CmdMessageBody) revoke.getBody()).action);
        assertEquals(messages().get(1).getMsgId(), revoke.getStringAttribute("em_revoke_messageId", null));

        // Backdating by 11 × 60 × 1000 = 660000 ms puts the message past the ten-minute limit of
        // 600000 ms, so the recall is refused with a toast.
        messages().get(0).setMsgTime(System.currentTimeMillis() - 11 * 60 * 1000);
        longPress(0, R.id.menu_recall);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("不能撤回发送时间超过10分钟的消息", ShadowToast.getTextOfLatestToast());
        // With status FAIL the recall is refused with the "not sent successfully" toast instead.
        messages().get(0).status = EMMessage.Status.FAIL;
        longPress(0, R.id.menu_recall);
        TestServer.await(() -> "消息未发送成功，不能撤回".equals(ShadowToast.getTextOfLatestToast()));

        // After the confirmed delete only the recalled message is left, in both the list and the
        // conversation.
        longPress(0, R.id.menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        TestServer.await(() -> list.getCount() == 1);
        assertEquals(1, messages().size());
        assertTrue(row(0).contains("撤回"));
    }
}
