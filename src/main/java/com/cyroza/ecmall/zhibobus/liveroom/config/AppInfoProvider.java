/*
 * Supplies login state and user identity; isLogin simply delegates to isLoggedIn.
 */
package com.cyroza.ecmall.zhibobus.liveroom.config;

public interface AppInfoProvider {
    boolean isLoggedIn();

    default boolean isLogin() {
        return isLoggedIn();
    }

    String getUserId();

    String getUserName();

    String getUserSig();
}
