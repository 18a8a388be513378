/*
 * Serializable record of a user's id, nickname and icon string.
 */
package cn.cyroza.staff.buss.base.im.bean;

import java.io.Serializable;

public class Member implements Serializable {
    public String userIcon;
    public String userId;
    public String nickName;
}
