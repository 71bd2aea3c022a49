// Stand-in for the chat SDK's EMGroup (SDK and cloud not served): an in-memory chat group.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private String groupName;
    private String owner;
    private List<String> members = new ArrayList<String>();
    private int affiliationsCount;
    private String description;

    public EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    public String getOwner() {
        return owner;
    }

    void setOwner(String owner) {
        this.owner = owner;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members == null ? new ArrayList<String>() : new ArrayList<String>(members);
    }

    public void addMember(String member) {
        if (!members.contains(member)) {
            members.add(member);
        }
    }

    public void removeMember(String member) {
        members.remove(member);
    }

    public void setAffiliationsCount(int affiliationsCount) {
        this.affiliationsCount = affiliationsCount;
    }

    public int getAffiliationsCount() {
        return affiliationsCount;
    }
}
