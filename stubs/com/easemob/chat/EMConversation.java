// Stand-in for the chat SDK's EMConversation (SDK and cloud not served): the in-memory messages
// exchanged with one user or in one group.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat }

    private final String userName;
    private boolean group;
    private String extField;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    public EMConversationType getType() {
        return group ? EMConversationType.GroupChat : EMConversationType.Chat;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    void setGroup() {
        group = true;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    public String getExtField() {
        return extField;
    }

    public void removeMessage(String msgId) {
        int i = indexOf(msgId);
        if (i >= 0) {
            messages.remove(i);
        }
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getMessage(int position) {
        return messages.get(position);
    }

    /** Up to pageSize messages stored before startMsgId, oldest first. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        // Reads memory, where the real SDK reads its database. Example: with messages a, b, c and
        // start id c, pageSize 10 gives a and b; an unknown id gives index -1 and so an empty
        // list.
        int end = indexOf(startMsgId);
        return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), Math.max(0, end)));
    }

    public void clear() {
        messages.clear();
    }

    public void addMessage(EMMessage msg) {
        putMessage(msg);
    }

    public EMMessage loadMessage(String msgId) {
        int i = indexOf(msgId);
        return i >= 0 ? messages.get(i) : null;
    }

    // Stores msg, replacing a stored message with the same id.
    void putMessage(EMMessage msg) {
        int i = indexOf(msg.getMsgId());
        if (i >= 0) {
            messages.set(i, msg);
        } else {
            messages.add(msg);
        }
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            String id = messages.get(i).getMsgId();
            if (id == null ? msgId == null : id.equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
