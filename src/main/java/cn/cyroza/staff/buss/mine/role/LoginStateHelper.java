package cn.cyroza.staff.buss.mine.role;

import cn.cyroza.staff.buss.base.app.UserSessionManager;

public class LoginStateHelper {

    /**
     * Returns false when no user is held, instead of throwing.
     */
    public static boolean isLoggedIn() {
        return UserSessionManager.getInstance().user != null ? UserSessionManager.getInstance().loggedIn : false;
    }

    /**
     * Returns an empty string when logged out or when there is no user.
     */
    public static String getUserId() {
        if (isLoggedIn() && UserSessionManager.getInstance().user != null) {
            return UserSessionManager.getInstance().user.userId;
        }
        return "";
    }

    /**
     * Does nothing when logged out or when there is no user.
     */
    public static void setUserId(String id) {
        if (isLoggedIn() && UserSessionManager.getInstance().user != null) {
            UserSessionManager.getInstance().user.userId = id;
        }
    }
}
