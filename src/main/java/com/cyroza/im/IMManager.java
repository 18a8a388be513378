package com.cyroza.im;

import com.cyroza.im.config.config.IMUserInfoProvider;

/**
 * The host app's entry to the IM module: initUtils after IMConfigManager is built, login with the
 * current user after the app login, logout when the user leaves. The work is ImInstance's.
 */
public class IMManager {

    private static final IMManager INSTANCE = new IMManager();

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public void initUtils() {
        ImInstance.getInstance().initModule();
    }

    public void login(IMUserInfoProvider userInfoProvider) {
        ImInstance.getInstance().loginIM(userInfoProvider);
    }

    public void logout() {
        ImInstance.getInstance().logoutIM();
    }
}
