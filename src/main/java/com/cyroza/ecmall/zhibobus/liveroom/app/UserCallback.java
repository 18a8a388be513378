package com.cyroza.ecmall.zhibobus.liveroom.app;

/**
 * Host login state and identity, read from the host app.
 */
public interface UserCallback {
    String getMemberId();

    String getLoginName();

    String getPriceLoginFlag();

    int getDefaultAvatarRes();

    boolean isLoggedIn();

    default String getUserId() {
        return getMemberId();
    }

    default boolean isLogin() {
        return isLoggedIn();
    }
}
