/*
 * Request to add invited members to a group, recording the inviter's id and nickname and the
 * invite time, plus a random traceId and the token as nickname.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.List;
import java.util.Random;

public class InvitedAddGroupMember extends IMBaseParams {
    /**
     * Every field here is a String, including userId and userType, unlike the numeric fields of
     * AddOrDeleteGroupMember.InviteMember.
     */
    public static class InviteMember {
        public String userId;
        public String nickname;
        public String userType;
    }
    public String groupId;
    public List<InviteMember> members;
    public String inviterId;
    public long createTime;
    public String inviterNickname;

    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
    public String nickname = CommonConfig.getToken();
}
