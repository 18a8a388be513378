/*
 * Adapts LoginTaskHelper to LoginManagerInter.LogoutListener. When the task calls logoutListener,
 * it first clears local login data for logoutContext, which may differ from the task's own
 * context. It then reports true to the listener whatever flag was passed, and a null listener
 * skips only that report.
 */
package com.cyroza.mobile.login;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.LoginTaskHelper;

class LoginManagerLogoutTask extends LoginTaskHelper {
    final LoginManager loginManager;
    final Context logoutContext;
    final LoginManagerInter.LogoutListener listener;

    LoginManagerLogoutTask(LoginManager loginManager, Context context, boolean result, Context logoutContext, LoginManagerInter.LogoutListener listener) {
        super(context, result);
        this.loginManager = loginManager;
        this.logoutContext = logoutContext;
        this.listener = listener;
    }

    @Override
    public void logoutListener(boolean flag) {
        LoginTaskHelper.loginOutclear(logoutContext);
        if (listener != null) {
            listener.onResult(true);
        }
    }
}
