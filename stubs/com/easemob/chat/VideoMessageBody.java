// Stand-in for the chat SDK's video message body (SDK and cloud not served): the video and its length
// in seconds.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    private final int length;

    public VideoMessageBody(File video, int length) {
        super(video);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
