// Stand-in for the chat SDK's EMChatManager (SDK and cloud not served): in-memory sign-in,
// per-user conversations, sending, and the cloud's delivery of messages to the signed-in user.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private String currentUser;
    /** Files kept by the cloud, by their remote url. */
    public final Map<String, byte[]> cloudFiles = new HashMap<String, byte[]>();
    /** Command messages the signed-in users sent, oldest first. */
    public final List<EMMessage> sentCommands = new ArrayList<EMMessage>();
    // Stored conversations per user, and the signed-in user's loaded (active) ones.
    private final Map<String, Map<String, EMConversation>> stored = new HashMap<String, Map<String, EMConversation>>();
    private final Map<String, EMConversation> active = new LinkedHashMap<String, EMConversation>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sign-in happens at once, and the callback runs on the calling thread before this returns,
     * with any password accepted; the real SDK checks the credentials over the network and calls
     * back from its own thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            if (callback != null) {
                callback.onError(-1, "empty username");
            }
            return;
        }
        currentUser = username;
        active.clear();
        EMGroupManager.getInstance().clearLocal();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void loadAllConversations() {
        active.putAll(storedFor(currentUser));
    }

    public EMConversation getConversation(String username) {
        EMConversation c = active.get(username);
        if (c == null) {
            Map<String, EMConversation> mine = storedFor(currentUser);
            c = mine.get(username);
            if (c == null) {
                c = new EMConversation(username, false);
                mine.put(username, c);
            }
            active.put(username, c);
        }
        if (!c.isGroup() && EMGroupManager.getInstance().getGroup(username) != null) {
            c.setGroup();
        }
        return c;
    }

    private final EMChatOptions options = new EMChatOptions();

    /** Downloads the cloud's file to localPath on a worker thread, reporting progress in percent. */
    public void downloadFile(final String remoteUrl, final String localPath, Map<String, String> headers,
            final EMCallBack callback) {
        // The headers are ignored, while the real SDK sends them with its download request; the
        // bytes come from cloudFiles, not the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = cloudFiles.get(remoteUrl);
                if (data == null) {
                    callback.onError(404, "file not found: " + remoteUrl);
                    return;
                }
                File target = new File(localPath);
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int done = 0; done < data.length; ) {
                        int n = Math.min(8192, data.length - done);
                        out.write(data, done, n);
                        done += n;
                        callback.onProgress(done * 100 / data.length, null);
                    }
                } catch (IOException e) {
                    callback.onError(-1, e.getMessage());
                    return;
                }
                callback.onSuccess();
            }
        }).start();
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    /**
     * The type is ignored here, where the real SDK uses the type given. The conversation counts as
     * a group only when a loaded group has that id or a group message was stored in it.
     */
    public EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        return getConversation(username);
    }

    /** The signed-in user's conversations, by user name or group id. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(storedFor(currentUser));
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : active.values()) {
            EMMessage m = c.loadMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public void updateMessageBody(EMMessage msg) {
        for (EMConversation c : storedFor(currentUser).values()) {
            if (c.loadMessage(msg.getMsgId()) != null) {
                c.putMessage(msg);
            }
        }
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        String to = message.getTo();
        if (to == null || to.isEmpty()) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(-1, "message has no receipt");
            }
            return;
        }
        // the cloud passes commands on to the receivers' devices; no conversation keeps them
        if (message.getType() == EMMessage.Type.CMD) {
            sentCommands.add(message);
        } else {
            if (message.getBody() instanceof FileMessageBody) {
                // the file goes up to the cloud, which names it
                FileMessageBody file = (FileMessageBody) message.getBody();
                file.remoteUrl = "chatfiles/" + message.getMsgId() + "/" + file.getFileName();
                try {
                    cloudFiles.put(file.remoteUrl, Files.readAllBytes(Paths.get(file.getLocalUrl())));
                } catch (IOException e) {
                    message.status = EMMessage.Status.FAIL;
                    if (callback != null) {
                        callback.onError(-1, e.getMessage());
                    }
                    return;
                }
                if (callback != null) {
                    callback.onProgress(100, null);
                }
            }
            store(to, message);
        }
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, events == null
                ? Arrays.asList(EMNotifierEvent.Event.values()) : Arrays.asList(events.clone()));
    }

    public void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    // Delivery: the cloud pushes a message from `from` to the signed-in user.
    public void deliverMessage(String from, EMMessage message) {
        receive(from, message);
        EMNotifierEvent.Event event = message.getType() == EMMessage.Type.CMD
                ? EMNotifierEvent.Event.EventNewCMDMessage : EMNotifierEvent.Event.EventNewMessage;
        notifyListeners(new EMNotifierEvent(event, message));
    }

    // Delivery: the cloud pushes messages from `from` held while the signed-in user was offline.
    public void deliverOfflineMessages(String from, List<EMMessage> messages) {
        for (EMMessage m : messages) {
            receive(from, m);
        }
        notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, messages));
    }

    private void receive(String from, EMMessage message) {
        message.setFrom(from);
        message.direct = EMMessage.Direct.RECEIVE;
        store(message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : from, message);
    }

    private void store(String key, EMMessage message) {
        EMConversation c = getConversation(key);
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            c.setGroup();
        }
        c.putMessage(message);
    }

    private void notifyListeners(EMNotifierEvent event) {
        List<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>> copy =
                new ArrayList<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>>(listeners.entrySet());
        for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : copy) {
            if (e.getValue().contains(event.getEvent())) {
                e.getKey().onEvent(event);
            }
        }
    }

    private Map<String, EMConversation> storedFor(String user) {
        Map<String, EMConversation> mine = stored.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<String, EMConversation>();
            stored.put(user, mine);
        }
        return mine;
    }
}
