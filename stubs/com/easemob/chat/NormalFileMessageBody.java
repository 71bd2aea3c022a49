// Stand-in for the chat SDK's file message body (SDK and cloud not served).
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {

    public NormalFileMessageBody(File file) {
        super(file);
    }
}
