/*
 * Reacts to group events from the chat SDK. Being removed from a group and the group being
 * dissolved both drop that group from fragment.normallist on the UI thread, then call refresh.
 */
package com.norlaro.maintain.chatui.fragment;

import com.easemob.chat.EMGroup;
import com.easemob.chat.GroupChangeListener;

/**
 * 被移出群或群被解散时，从普通群列表中去掉该群
 */
class NormalGroupChangeListener implements GroupChangeListener {
    final NormalFragment fragment;

    NormalGroupChangeListener(NormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        remove(groupId);
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        remove(groupId);
    }

    private void remove(final String groupId) {
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Walks backwards so remove(i) does not shift the entries still to be checked;
                // every entry with that id is removed.
                for (int i = fragment.normallist.size() - 1; i >= 0; i--) {
                    EMGroup group = fragment.normallist.get(i);
                    if (group.getGroupId().equals(groupId)) {
                        fragment.normallist.remove(i);
                    }
                }
                fragment.refresh();
            }
        });
    }
}
