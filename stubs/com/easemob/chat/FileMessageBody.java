// Stand-in for the chat SDK's file-carrying message body (SDK and cloud not served): the local file,
// and the cloud's address of it once sent.
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    private final String fileName;
    private final long fileSize;
    private String localUrl;
    String remoteUrl;

    FileMessageBody(File file) {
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

    /** Sets where the file lies on this device (e.g. once downloaded). */
    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** Sets where the file lies in the cloud (a message delivered from elsewhere). */
    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
