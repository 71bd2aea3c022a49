// Stand-in for the chat SDK's options (SDK and cloud not served): the groups whose messages raise
// no notification.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatOptions {
    private List<String> groupsOfNotificationDisabled = new ArrayList<String>();

    public void setGroupsOfNotificationDisabled(List<String> groups) {
        groupsOfNotificationDisabled = new ArrayList<String>(groups);
    }

    public List<String> getGroupsOfNotificationDisabled() {
        return groupsOfNotificationDisabled;
    }
}
