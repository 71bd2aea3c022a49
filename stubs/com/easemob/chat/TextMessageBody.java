// Stand-in for the chat SDK's TextMessageBody (SDK and cloud not served): a text message's body.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
