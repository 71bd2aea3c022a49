// Stand-in for the chat SDK's group event listener (SDK and cloud not served): the two group events
// the app reacts to, the signed-in user removed from a group and a group dissolved.
package com.easemob.chat;

public interface GroupChangeListener {
    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);
}
