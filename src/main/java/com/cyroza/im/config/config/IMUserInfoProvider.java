/*
 * The host app implements this to supply the current user's id, name, login state, phone, avatar,
 * token, type and type-specific profile objects.
 */
package com.cyroza.im.config.config;

import com.cyroza.im.config.bean.BangKeUserInfo;
import com.cyroza.im.config.bean.ExtUserInfo;
import com.cyroza.im.config.bean.GomeUserInfo;

public interface IMUserInfoProvider {
    String getUserId();

    String getNickName();

    boolean isLogin();

    String getPhone();

    String getAvatarUrl();

    String getToken();

    int getUserType();

    BangKeUserInfo getBangKeUserInfo();

    GomeUserInfo getGomeUserInfo();

    ExtUserInfo getExtUserInfo();
}
