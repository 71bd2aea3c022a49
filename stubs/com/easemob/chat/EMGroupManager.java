// Stand-in for the chat SDK's EMGroupManager (SDK and cloud not served): the cloud's groups in memory,
// the signed-in user's loaded groups, and the cloud's delivery of groups.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, EMGroup> cloud = new LinkedHashMap<String, EMGroup>();
    private final List<EMGroup> local = new ArrayList<EMGroup>();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
        local.clear();
        String user = EMChatManager.getInstance().getCurrentUser();
        for (EMGroup g : cloud.values()) {
            if (isIn(user, g)) {
                local.add(g);
            }
        }
    }

    public List<EMGroup> getAllGroups() {
        return local;
    }

    public EMGroup getGroup(String groupId) {
        int i = localIndex(groupId);
        return i >= 0 ? local.get(i) : null;
    }

    /** The cloud makes a new group owned by the signed-in user, with the members given. */
    public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvites)
            throws EaseMobException {
        String owner = EMChatManager.getInstance().getCurrentUser();
        if (owner == null) {
            throw new EaseMobException("not signed in");
        }
        List<String> memberList = new ArrayList<String>();
        for (String member : members) {
            if (!memberList.contains(member)) {
                memberList.add(member);
            }
        }
        EMGroup g = deliverGroup(String.valueOf(System.nanoTime()), groupName, owner, memberList);
        g.setDescription(desc);
        return g;
    }

    // Delivery: the cloud pushes a group (e.g. one created elsewhere).
    public EMGroup deliverGroup(String groupId, String groupName, String owner, List<String> members) {
        EMGroup g = new EMGroup(groupId);
        g.setGroupName(groupName);
        g.setOwner(owner);
        g.setMembers(members);
        cloud.put(groupId, g);
        int i = localIndex(groupId);
        if (isIn(EMChatManager.getInstance().getCurrentUser(), g)) {
            if (i >= 0) {
                local.set(i, g);
            } else {
                local.add(g);
            }
        } else if (i >= 0) {
            local.remove(i);
        }
        return g;
    }

    void clearLocal() {
        local.clear();
    }

    private static boolean isIn(String user, EMGroup g) {
        return user != null && (user.equals(g.getOwner()) || g.getMembers().contains(user));
    }

    private int localIndex(String groupId) {
        for (int i = 0; i < local.size(); i++) {
            if (local.get(i).getGroupId().equals(groupId)) {
                return i;
            }
        }
        return -1;
    }
}
