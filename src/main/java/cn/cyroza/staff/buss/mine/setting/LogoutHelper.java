package cn.cyroza.staff.buss.mine.setting;

import android.app.Activity;

import cn.cyroza.staff.buss.base.app.UserSessionManager;

/**
 * Logs the staff member out and returns to the login screen.
 */
public class LogoutHelper {
    public void logout(Activity activity) {
        UserSessionManager.getInstance().logout();
        activity.finish();
    }
}
