/*
 * Holds a user's nickname, avatar, uid, group id and an extra string.
 */
package com.cyroza.im.customerservice.list.bean;

public class CustomerServiceUserInfoResponse {

    public String nickname;
    public String extra;
    public long uid;
    public String avatar;
    public String groupId;
}
