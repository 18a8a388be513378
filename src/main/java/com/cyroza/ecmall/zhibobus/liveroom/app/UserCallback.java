/*
 * Exposes the host's signed-in user. The default methods are aliases: getUserId and getId return
 * getMemberId, getUserName returns getLoginName, and isLogin returns isLoggedIn.
 */
package com.cyroza.ecmall.zhibobus.liveroom.app;

public interface UserCallback {
    String getMemberId();

    String getLoginName();

    String getPriceLoginFlag();

    int getDefaultAvatarRes();

    /** The head picture's url of the user. */
    String getUserAvatar();

    boolean isLoggedIn();

    default String getUserId() {
        return getMemberId();
    }

    default String getId() {
        return getMemberId();
    }

    default String getUserName() {
        return getLoginName();
    }

    default boolean isLogin() {
        return isLoggedIn();
    }
}
