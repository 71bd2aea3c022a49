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
    private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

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

    /** The cloud's groups of the signed-in user, loaded as the local groups. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            throw new EaseMobException("not signed in");
        }
        loadAllGroups();
        return new ArrayList<EMGroup>(local);
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        EMGroup g = cloud.get(groupId);
        if (g == null) {
            throw new EaseMobException("no group " + groupId);
        }
        return g;
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** The owner adds users to the group. */
    public void addUsersToGroup(String groupId, String[] users) throws EaseMobException {
        for (String user : users) {
            getGroupFromServer(groupId).addMember(user);
        }
    }

    /** The owner removes a user from the group; that user's device is told so. */
    public void removeUserFromGroup(String groupId, String user) throws EaseMobException {
        getGroupFromServer(groupId).removeMember(user);
    }

    // Delivery: the cloud tells the signed-in user they were removed from the group.
    public void deliverUserRemoved(String groupId) {
        EMGroup g = cloud.get(groupId);
        g.removeMember(EMChatManager.getInstance().getCurrentUser());
        local.remove(g);
        for (GroupChangeListener l : new ArrayList<GroupChangeListener>(listeners)) {
            l.onUserRemoved(groupId, g.getGroupName());
        }
    }

    // Delivery: the cloud tells the signed-in user the group was dissolved.
    public void deliverGroupDestroyed(String groupId) {
        EMGroup g = cloud.remove(groupId);
        local.remove(g);
        for (GroupChangeListener l : new ArrayList<GroupChangeListener>(listeners)) {
            l.onGroupDestroy(groupId, g.getGroupName());
        }
    }

    public EMGroup getGroup(String groupId) {
        int i = localIndex(groupId);
        return i >= 0 ? local.get(i) : null;
    }

    /** The cloud makes a new group owned by the signed-in user, with the members given. */
    public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvites)
            throws EaseMobException {
        // allowInvites is ignored, where the real SDK uses it for members' invites. The id comes
        // from System.nanoTime rather than the server, and a repeated member name is kept once.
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
        // the app describes every group it makes; one delivered from elsewhere counts as a plain chat group
        g.setDescription(cloud.containsKey(groupId) ? cloud.get(groupId).getDescription() : "{\"desc\":\"0\"}");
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
