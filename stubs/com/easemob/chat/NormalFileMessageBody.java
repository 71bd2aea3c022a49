// Stand-in for the chat SDK's file message body (SDK and cloud not served): the local file, and the
// cloud's address of it once sent.
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends MessageBody {
    private final String fileName;
    private final long fileSize;
    private String localUrl;
    String remoteUrl;

    public NormalFileMessageBody(File file) {
        fileName = file.getName();
        fileSize = file.length();
        localUrl = file.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
