// Stand-in for the chat SDK's image message body (SDK and cloud not served).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    public ImageMessageBody(File image) {
        super(image);
    }
}
