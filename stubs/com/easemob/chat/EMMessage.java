// Stand-in for the chat SDK's EMMessage (SDK and cloud not served): an in-memory chat message with
// one body and string/boolean attributes; Parcelable (fields, attributes and text/cmd body).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum Direct { SEND, RECEIVE }

    public Status status;
    public Direct direct;
    public boolean isAcked;
    /** Upload progress of a file message, in percent. */
    public int progress;

    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    private EMMessage() {
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage();
        m.msgId = UUID.randomUUID().toString();
        m.from = EMChatManager.getInstance().getCurrentUser();
        m.direct = Direct.SEND;
        m.status = Status.CREATE;
        m.msgTime = System.currentTimeMillis();
        m.type = type;
        return m;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        Object v = attributes.get(name);
        if (!(v instanceof String)) {
            throw new EaseMobException("no string attribute: " + name);
        }
        return (String) v;
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object v = attributes.get(name);
        return v instanceof String ? (String) v : defaultValue;
    }

    public boolean getBooleanAttribute(String name) throws EaseMobException {
        Object v = attributes.get(name);
        if (!(v instanceof Boolean)) {
            throw new EaseMobException("no boolean attribute: " + name);
        }
        return (Boolean) v;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object v = attributes.get(name);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(msgId);
        out.writeString(from);
        out.writeString(to);
        out.writeLong(msgTime);
        out.writeString(type == null ? null : type.name());
        out.writeString(chatType == null ? null : chatType.name());
        out.writeString(status == null ? null : status.name());
        out.writeString(direct == null ? null : direct.name());
        out.writeInt(isAcked ? 1 : 0);
        out.writeInt(attributes.size());
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            out.writeString(e.getKey());
            if (e.getValue() instanceof Boolean) {
                out.writeInt(1);
                out.writeInt((Boolean) e.getValue() ? 1 : 0);
            } else {
                out.writeInt(0);
                out.writeString((String) e.getValue());
            }
        }
        // Only text and command bodies are written. Any other body is written as kind 0 and reads
        // back as null, whereas the real message keeps a body of any kind across a parcel.
        if (body instanceof TextMessageBody) {
            out.writeInt(1);
            out.writeString(((TextMessageBody) body).getMessage());
        } else if (body instanceof CmdMessageBody) {
            out.writeInt(2);
            out.writeString(((CmdMessageBody) body).action);
        } else {
            out.writeInt(0);
        }
    }

    private EMMessage(Parcel in) {
        msgId = in.readString();
        from = in.readString();
        to = in.readString();
        msgTime = in.readLong();
        String s = in.readString();
        type = s == null ? null : Type.valueOf(s);
        s = in.readString();
        chatType = s == null ? null : ChatType.valueOf(s);
        s = in.readString();
        status = s == null ? null : Status.valueOf(s);
        s = in.readString();
        direct = s == null ? null : Direct.valueOf(s);
        isAcked = in.readInt() != 0;
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            String name = in.readString();
            if (in.readInt() == 1) {
                attributes.put(name, in.readInt() != 0);
            } else {
                attributes.put(name, in.readString());
            }
        }
        int kind = in.readInt();
        if (kind == 1) {
            body = new TextMessageBody(in.readString());
        } else if (kind == 2) {
            body = new CmdMessageBody(in.readString());
        }
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            return new EMMessage(in);
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
