/*
 * Plain public-field data for one add-friends list row, with no logic.
 */
package com.cyroza.friend.viewmodel.viewbean;

public class AddFriendsItemViewBean {
    public long userId;
    public String nick;
    public String reason;
    public String icon;
    public boolean isAdded;//是否已添加好友
}
