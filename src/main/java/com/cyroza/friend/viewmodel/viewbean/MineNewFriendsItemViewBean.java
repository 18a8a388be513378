/*
 * Plain public-field data for one new-friends list row; callers fill it directly, without checks.
 */
package com.cyroza.friend.viewmodel.viewbean;

import com.cyroza.friend.bean.FriendListResponse;

public class MineNewFriendsItemViewBean {
    //员工服务等级
    public String serviceLevelDsc;
    public String icon;

    public String extraInfo;
    public int userType;

    public String nick;

    public int status;
    /**
     * Holds a nested FriendListResponse.GomeEmployeeVo alongside the flat fields.
     */
    public FriendListResponse.GomeEmployeeVo gomeEmployeeVo;
    public long userId;


    public String brandNames,categoryNames;
}
