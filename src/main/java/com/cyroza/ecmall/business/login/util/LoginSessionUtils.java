package com.cyroza.ecmall.business.login.util;

import android.content.Context;

import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;

/**
 * The login's session state: kept in AppState for the running app and in the preferences for
 * the next start (logged in, guest, auto-login, the account and mobile last used, the session).
 */
public class LoginSessionUtils {
    private static final String KEY_LOGGED_IN = "login_is_logged_in";
    private static final String KEY_INITIALIZED = "login_is_initialized";
    private static final String KEY_GUEST = "login_is_guest";
    private static final String KEY_AUTO_LOGIN = "login_auto_login";
    private static final String KEY_FLAG_B = "login_flag_b";
    private static final String KEY_ACCOUNT = "login_account";
    private static final String KEY_MOBILE = "login_mobile";
    private static final String KEY_USER_NAME = "login_user_name";
    private static final String KEY_SESSION = "login_session_token";
    private static final String KEY_SESSION_FLAG = "login_session_flag";

    public static void setLoggedIn(Context context, boolean loggedIn) {
        AppState.isLoggedIn = loggedIn;
        PreferenceUtils.putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public static void setLoginState(Context context, boolean loggedIn) {
        setLoggedIn(context, loggedIn);
    }

    /** The login has set up a new session: it is the logged-in state from now on. */
    public static void saveLoginState(Context context, boolean initialized) {
        saveInitializedState(context, initialized);
        setLoggedIn(context, true);
    }

    public static void saveInitializedState(Context context, boolean initialized) {
        AppState.isInitialized = initialized;
        PreferenceUtils.putBoolean(KEY_INITIALIZED, initialized);
    }

    /** Marks the app logged in after a login that stored its session. */
    public static void refreshLoginState(Context context) {
        setLoggedIn(context, true);
        saveSession(context);
    }

    public static void setGuest(Context context, boolean guest) {
        AppState.isGuest = guest;
        PreferenceUtils.putBoolean(KEY_GUEST, guest);
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        PreferenceUtils.putBoolean(KEY_AUTO_LOGIN, autoLogin);
    }

    public static void setLoginFlagB(Context context, boolean flag) {
        PreferenceUtils.putBoolean(KEY_FLAG_B, flag);
    }

    public static void saveLoginAccount(Context context, String account) {
        PreferenceUtils.putString(KEY_ACCOUNT, account);
    }

    public static void saveLoginMobile(Context context, String mobile) {
        AppState.mobile = mobile;
        PreferenceUtils.putString(KEY_MOBILE, mobile);
    }

    public static void saveUserName(Context context, String userName) {
        AppState.nickName = userName;
        PreferenceUtils.putString(KEY_USER_NAME, userName);
    }

    public static void saveSession(Context context) {
        PreferenceUtils.putString(KEY_SESSION, AppState.sessionToken);
    }

    public static void saveSessionFlag(Context context, boolean flag) {
        PreferenceUtils.putBoolean(KEY_SESSION_FLAG, flag);
    }

    /** Drops the old session before a new one is stored. */
    public static void resetSession(Context context) {
        AppState.clearSession();
        PreferenceUtils.remove(KEY_SESSION);
    }

    public static void clearLoginState(Context context) {
        setLoggedIn(context, false);
        saveInitializedState(context, false);
    }

    /** Forgets the account, mobile and user name kept from the last login. */
    public static void clearLoginInfo(Context context) {
        PreferenceUtils.remove(KEY_ACCOUNT);
        PreferenceUtils.remove(KEY_MOBILE);
        PreferenceUtils.remove(KEY_USER_NAME);
    }

    /** Forgets the account that the login form offers from the last login. */
    public static void clearLoginCache(Context context) {
        PreferenceUtils.remove(KEY_ACCOUNT);
    }
}
