package com.cyroza.im.chat.customexpression.task;

import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * Extends AppConfig2 only to reach SERVER_URL. The URL is built once, when the class loads.
 */
public class UserMobileSecretUrls extends AppConfig2 {
    public static final String USER_MOBILE_SECRET_URL = SERVER_URL + "/profile/profileNewRequire/getUserMobileSecret.jsp";
}
