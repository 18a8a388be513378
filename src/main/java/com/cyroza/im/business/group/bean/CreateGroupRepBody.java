/*
 * Result of creating a group: name, id, owner id and member list, with a toString that flattens
 * the members into one text.
 */
package com.cyroza.im.business.group.bean;

import java.util.List;

public class CreateGroupRepBody {
    public String groupName;
    public String groupId;
    public List<GroupMember> groupMembers;
    public String groupOwnerId;

    @Override
    public String toString() {
        // Labels are joined with no separators and groupOwnerId is left out; groupId g1, name n
        // and one member with avatar a, userId 5 and nickname x give
        // groupId:g1groupName:ninfo:avatar:auserId:5nickname:x plus a newline.
        String membersInfo = "";
        // A null member list gives an empty info part.
        if(groupMembers != null) {
            for (GroupMember member : groupMembers) {
                membersInfo+= "avatar:" + member.getAvatar()+ "userId:" + member.getUserId() + "nickname:" + member.getNickname() + "\n";
            }
        }
        return "groupId:" + groupId + "groupName:" + groupName + "info:" + membersInfo;
    }
}
