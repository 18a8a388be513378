package cn.cyroza.staff.buss.mine.role;

import cn.cyroza.staff.buss.base.app.GlobalConfig;

public class LoginStateHelper {

    /**
     * Returns false when no user is held, instead of throwing.
     */
    public static boolean isLoggedIn() {
        return GlobalConfig.getInstance().user != null ? GlobalConfig.getInstance().user.isLogin : false;
    }

    /**
     * Returns an empty string when logged out or when there is no session cache.
     */
    public static String getUserId() {
        if (isLoggedIn() && GlobalConfig.getInstance().sessionCache != null) {
            return GlobalConfig.getInstance().sessionCache.getUserId();
        }
        return "";
    }

    /**
     * Does nothing when logged out or when there is no session cache.
     */
    public static void setUserId(String id) {
        if (isLoggedIn() && GlobalConfig.getInstance().sessionCache != null) {
            GlobalConfig.getInstance().sessionCache.setUserId(id);
        }
    }
}
