/*
 * Keeps one local server for the whole test JVM, plus helpers that drive asynchronous work to
 * completion and prepare chat and package state. start must run before any screen or client reads
 * the maintain.server property. signIn and seedChat act on the chat and group manager singletons,
 * so whatever they set is seen by every later call in the same JVM.
 */
package com.norlaro.maintain;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.JsonCallback;

import java.io.File;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import stubserver.MaintainServer;

/** The stand-in server on a free loopback port, started once and reset to its seed per test. */
public final class TestServer {
    private static MaintainServer server;

    public static MaintainServer start() throws IOException {
        if (server == null) {
            // Port 0 lets the server pick a free port, and the property is written only when the
            // server is first created.
            server = new MaintainServer(0);
            System.setProperty("maintain.server", "http://127.0.0.1:" + server.port() + "/");
        }
        // A test that changes data therefore cannot affect the next test that calls start.
        server.reset();
        return server;
    }

    /** Runs the main looper until done holds: HTTP answers come back to it from worker threads. */
    public static void await(BooleanSupplier done) {
        // Allows a 10-second limit, and each pass runs queued main-thread work and then yields to
        // worker threads.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Fails with the message timed out if done still does not hold.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Signs account in like the app: chat first, then the server, keeping its cookie and currUser. */
    public static void signIn(String account) throws Exception {
        EMChatManager.getInstance().login(account, "123456", null);
        // A one-element array lets the anonymous callback store the answer where this method can
        // read it.
        JSONObject[] answer = new JSONObject[1];
        ApiClient client = new ApiClient(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                answer[0] = response;
            }
        }, false);
        client.setCancelable(true);
        Map<String, Object> form = new HashMap<>();
        form.put("account", account);
        form.put("password", "123456");
        client.post("user/login", form);
        await(() -> answer[0] != null);
        // The first entry of objCollection in the answer is parsed as the signed-in user.
        String user = answer[0].getJSONArray("objCollection").getJSONObject(0).toString();
        BaseActivity.currUser = new Gson().fromJson(user, UserInfo.class);
    }

    /** The chat cloud takes the seed's groups and delivers the seed's notices and mentions to account. */
    public static void seedChat(MaintainServer server, String account) {
        for (JsonElement e : server.db.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            // The members array is parsed by Gson as a raw List.
            EMGroupManager.getInstance().deliverGroup(g.get("id").getAsString(), g.get("name").getAsString(),
                    g.get("owner").getAsString(), new Gson().fromJson(g.get("members"), List.class));
        }
        for (JsonElement e : server.db.getAsJsonArray("chat")) {
            EMMessage notice = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // Each seed entry becomes a text message with an empty body, addressed to account.
            notice.addBody(new TextMessageBody(""));
            notice.setReceipt(account);
            // Every field of the entry, including from, is copied as a string attribute, so the
            // fields have to be simple values.
            for (Map.Entry<String, JsonElement> a : e.getAsJsonObject().entrySet())
                notice.setAttribute(a.getKey(), a.getValue().getAsString());
            // The message is delivered as coming from the entry's from field.
            EMChatManager.getInstance().deliverMessage(e.getAsJsonObject().get("from").getAsString(), notice);
        }
    }

    /** Signs the installed app and the APK that will be downloaded to apk with one certificate. */
    public static void signLikeTheApp(Context context, File apk) {
        // The same array goes to both package infos, so comparing the installed app's signatures
        // with those of the archive at apk finds them equal.
        Signature[] signatures = { new Signature("0a0b0c") };
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = context.getPackageName();
        archive.signatures = signatures;
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }
}
