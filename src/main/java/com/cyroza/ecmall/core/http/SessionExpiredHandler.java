package com.cyroza.ecmall.core.http;

import com.cyroza.ecmall.core.util.LoginUtils;

/**
 * What happens when the server says the session expired: the user is signed out.
 */
public class SessionExpiredHandler {
    private SessionExpiredHandler() {
    }

    public static void handleExpired() {
        LoginUtils.loginOut(true);
    }
}
