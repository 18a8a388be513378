/*
 * Response body that inherits its success, expiry and failure fields from ZhiBoSDKResponse, so
 * BaseSdkCallback routes it through that type's branch. data holds one anchor's profile fields,
 * with its counts kept as strings.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.bean;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoSDKResponse;

import java.io.Serializable;

public class LinkPKUserInfoRes extends ZhiBoSDKResponse {

    public LinkPKUserInfo data;

    public static class LinkPKUserInfo implements Serializable {
        public String anchorUserIcon;
        public String anchorUserId;
        public String anchorNickName;
        public int anchorUserSex;
        public String userProfile;
        public String liveAccountId;
        public String fansNum;
        public String likeNum;
        public String attentionNum;
        public boolean attentionType;
    }
}
