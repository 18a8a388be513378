/*
 * Routes a login activity either to its one-key login page or to its handling for a failed one-key
 * check. Both paths first close the login manager's loading dialog and cancel its one-key worker.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.impl;

import com.cyroza.ecmall.business.login.LoginActivity;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginNavigator;
import com.cyroza.mobile.login.LoginManager;

import java.lang.ref.WeakReference;

public class ActivityOneKeyLoginNavigator implements OneKeyLoginNavigator {

    /**
     * Weak reference, so holding this navigator does not keep the activity alive; each navigation
     * is skipped once the activity has been collected.
     */
    private WeakReference<LoginActivity> activityRef;

    private LoginManager loginManager;

    public ActivityOneKeyLoginNavigator(LoginActivity activity, LoginManager loginManager) {
        activityRef = new WeakReference<>(activity);
        this.loginManager = loginManager;
    }

    @Override
    public void goToOneKeyLogin() {
        loginManager.dismissLoadingDialog();
        loginManager.getOneKeyLoginWorker().cancel();

        if (activityRef.get() != null) {
            activityRef.get().showOneKeyLoginPage();
        }

    }

    @Override
    public void goToFallbackLogin() {
        loginManager.dismissLoadingDialog();
        loginManager.getOneKeyLoginWorker().cancel();

        if (activityRef.get() != null) {
            activityRef.get().handleFailedCheckOneKeyLoginResult();
        }
    }
}
