/*
 * Plain public-field data for one my-friends list row; nothing here validates or derives its
 * values.
 */
package com.cyroza.friend.viewmodel.viewbean;

public class MineFriendsItemViewBean {

    public boolean isShowTitle;
    public String firstLetter,icon,name;

    //服务等级及状态
    public String serviceLevel,serviceLevelDsc,status;
    public long userId;
}
