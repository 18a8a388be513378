/*
 * Converts group member entities into NewGroupMember beans, one per entity and in input order,
 * filling names, avatar, id, status and join time from each entity and its nested user. Remark
 * names come from RemarkManager, looked up by the user's numeric id.
 */
package com.cyroza.social.circle.utils;

import android.text.TextUtils;

import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.social.circle.legacy.model.bean.GroupMemberEntity;
import com.mx.pelrivio.remark.RemarkManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupMemberUtils {
    public GroupMemberUtils() {
    }

    public static List<NewGroupMember> toNewGroupMembers(String groupId, List<GroupMemberEntity> items) {
        if (items != null && items.size() != 0) {
            List<NewGroupMember> memberList = new ArrayList<>();
            Iterator<GroupMemberEntity> iterator = items.iterator();

            while(iterator.hasNext()) {
                GroupMemberEntity e = iterator.next();
                NewGroupMember member = new NewGroupMember();
                member.setGroupNickName(e.groupNickname);
                member.setUserName(e.user == null ? "" : e.user.nickname);
                // The user id is parsed as a long for the remark lookup, so a non-numeric id
                // throws NumberFormatException; with no user the lookup is skipped and no remark
                // is set.
                String remarkName = e.user == null ? null : RemarkManager.getInstance().getRemarkAsync(Long.parseLong(e.user.id));
                if (!TextUtils.isEmpty(remarkName)) {
                    member.setHeader(null);
                    member.setRemarkName(remarkName);
                }

                member.setId(e.user == null ? null : String.valueOf(e.user.id));
                member.setUserPic(e.user == null ? null : e.user.facePicUrl);
                member.setStatus(e.status);
                member.setUserTimes(String.valueOf(e.createTime));
                memberList.add(member);
            }

            return memberList;
        } else {
            // A null or empty input gives null rather than an empty list.
            return null;
        }
    }
}
