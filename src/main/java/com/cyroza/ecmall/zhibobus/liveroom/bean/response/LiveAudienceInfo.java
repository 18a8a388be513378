/*
 * Serializable profile of one viewer, with a numeric user type code, display fields, a follow
 * flag, user and account ids and a contribution text.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class LiveAudienceInfo implements Serializable{
    public int userType; //0--未登录，1--普通会员，2--直播间用户，3--主播，4--数字人
    public String userIcon;
    public String nickName;
    public boolean isFollow;
    public String userId;
    public String liveAccountId;
    public String contributeFormat;
}
