package com.cyroza.ecmall.business.bridge.login;

import android.app.Activity;
import android.content.Context;

import com.cyroza.mobile.frame.router.GRouter;

/**
 * 打开登录页
 */
public class LoginBridge {

    /** The route of the app's login page. */
    public static final String LOGIN_PATH = "/SLogin/LoginActivity";

    /**
     * Opens the login page.
     *
     * @param fromSource the entry that asked for login
     */
    public static void login(Context context, int fromSource) {
        GRouter.getInstance().navigation(context, LOGIN_PATH);
    }

    /**
     * Opens the login page; its result comes back to activity under requestCode.
     */
    public static void jumpToLogin(Activity activity, int requestCode) {
        GRouter.getInstance().build(LOGIN_PATH).navigation(activity, requestCode);
    }

    /** The same as jumpToLogin, under the name my topics' list calls. */
    public static void startLoginForResult(Activity activity, int requestCode) {
        jumpToLogin(activity, requestCode);
    }

    /** Opens the login page; from a screen, its result comes back to it under requestCode. */
    public static void startLogin(Context context, int requestCode) {
        if (context instanceof Activity) {
            jumpToLogin((Activity) context, requestCode);
        } else {
            login(context, requestCode);
        }
    }

    /** Opens the login page, with no result asked for. */
    public static void startLogin(Context context) {
        login(context, 0);
    }

    /** Opens the login page, from no named entry. */
    public static void login(Context context) {
        login(context, 0);
    }
}
