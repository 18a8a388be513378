/*
 * Serializable description of one group chat member: user id, nickname, avatar, rank and numeric
 * role code.
 */
package cn.cyroza.staff.im.bean;

import java.io.Serializable;

public class MemberUsersBean implements Serializable {
    /**
     * 用户id唯一
     */
    public long gomeUid;
    /**
     * 用户昵称
     */
    public String memberNick;
    /**
     * 用户角色 1：导购员 2：用户 3：店长，服务大使,4码洋经理
     */
    public int groupMemberRole;
    /**
     * 用户头像
     */
    public String memberHead;

    public String memberRank;
}
