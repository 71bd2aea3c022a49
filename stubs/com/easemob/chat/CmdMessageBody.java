// Stand-in for the chat SDK's CmdMessageBody (SDK and cloud not served): a command message's body.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
