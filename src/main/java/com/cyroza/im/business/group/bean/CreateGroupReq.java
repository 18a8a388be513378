/*
 * Request body to create a group: name, members, friend check flag and chat type, plus a
 * per-instance random traceId and the token as nickname.
 */
package com.cyroza.im.business.group.bean;

import com.cyroza.common.config.CommonConfig;

import java.util.List;
import java.util.Random;

public class CreateGroupReq extends IMBaseParams {
    /**
     * One member to add; userId is numeric here, while InvitedAddGroupMember.InviteMember keeps
     * every field as a String.
     */
    public static class Member {
        public long userId;
        public String nickname;
        public int userType;
        public String extra;
    }

    /**
     * 群名
     */
    public String groupName;

    /**
     * 群成员
     */
    public List<Member> members;


    /**
     * 验证好友
     */
    public String checkFriend;

    /**
     * 链路id
     */
    public String traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);

    /**
     * 提交的用户昵称 目前用 token 代替
     */
    public String nickname = CommonConfig.getToken();

    /**
     * 会话类型
     */
    public int groupChatType;

}
