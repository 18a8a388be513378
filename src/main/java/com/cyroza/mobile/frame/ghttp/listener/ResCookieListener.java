package com.cyroza.mobile.frame.ghttp.listener;

/**
 * Told the cookie text whenever a response changes the cookies.
 */
public interface ResCookieListener {
    void refresh(String cookie);
}
