/*
 * Serializable audience entry holding a nickname, user id and icon, all as strings.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class LiveAudience implements Serializable{
    public String nickName;
    public String userId;
    public String userIcon;
}
