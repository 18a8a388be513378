package com.cyroza.friend;

import android.text.TextUtils;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns friends into the group members that the member pickers and their search list show.
 * Every method returns an ArrayList, which callers cast to.
 */
public class GroupMemberMapper {

    /**
     * Friends as members with the friend's own id, remark and index letter, and the name, picture
     * and user type of the user stored on this device where there is one.
     */
    public static List<NewGroupMember> toGroupMembers(List<FriendInfoRealm> friends) {
        return toGroupMembersPreferLocal(friends);
    }

    /** The same as toGroupMembers. */
    public static List<NewGroupMember> toGroupMembersPreferLocal(List<FriendInfoRealm> friends) {
        List<NewGroupMember> members = new ArrayList<>();
        if (friends == null) {
            return members;
        }
        for (FriendInfoRealm friend : friends) {
            NewGroupMember member = toGroupMember(friend);
            UserRealm user = CommonRealmProvider.getRealm().where(UserRealm.class)
                    .equalTo("userId", friend.getUserId()).findFirst();
            if (user != null) {
                member.setUserName(user.getNickname());
                member.setUserPic(user.getUserPic());
                member.setUsertType(user.getUsertType());
            }
            members.add(member);
        }
        return members;
    }

    /** The rows of a friend picker as members. */
    public static List<NewGroupMember> selectedFriendsToMembers(List<SelectFriendViewBean> friends) {
        List<NewGroupMember> members = new ArrayList<>();
        if (friends == null) {
            return members;
        }
        for (SelectFriendViewBean friend : friends) {
            NewGroupMember member = new NewGroupMember();
            member.setId(String.valueOf(friend.getUserId()));
            member.setUserName(friend.getNick());
            // no remark is none (the rows show the name then), not an empty one
        member.setRemarkName(TextUtils.isEmpty(friend.getRemark()) ? null : friend.getRemark());
            member.setUserPic(friend.getIcon());
            member.setHeader(friend.getFirstLetter());
            member.setExpert(friend.isExpert());
            member.setUsertType(friend.getUserType());
            members.add(member);
        }
        return members;
    }

    private static NewGroupMember toGroupMember(FriendInfoRealm friend) {
        NewGroupMember member = new NewGroupMember();
        member.setId(friend.getUserId());
        // no remark is none (the rows show the name then), not an empty one
        member.setRemarkName(TextUtils.isEmpty(friend.getRemark()) ? null : friend.getRemark());
        member.setHeader(friend.getFirstLetter());
        return member;
    }
}
