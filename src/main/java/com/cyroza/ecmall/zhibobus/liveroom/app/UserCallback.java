package com.cyroza.ecmall.zhibobus.liveroom.app;

/**
 * Host login state and identity, read from the host app.
 */
public interface UserCallback {
    String getUserId();

    String getToken();

    boolean isLogin();

    int getUserType();

    String getAvatarUrl();
}
