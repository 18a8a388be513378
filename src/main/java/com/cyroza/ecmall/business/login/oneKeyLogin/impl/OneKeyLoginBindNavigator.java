/*
 * Drives a phone-binding step: it either opens OneKeyLoginForBindWeChat or falls back to one of
 * two phone-binding activities. Callers set the options through the setters before navigating,
 * because each destination reads them when its intent is built. Both navigator methods first close
 * the loading dialog and cancel the one-key worker, and every launch is skipped once the activity
 * is gone.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.impl;

import android.app.Activity;
import android.content.Intent;

import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginNavigator;
import com.cyroza.ecmall.business.login.ui.activity.LoginBindPhoneActivity;
import com.cyroza.ecmall.business.login.ui.activity.LoginForceBindPhoneActivity;
import com.cyroza.ecmall.business.login.ui.activity.OneKeyLoginForBindWeChat;
import com.cyroza.mobile.login.LoginManager;

import java.lang.ref.WeakReference;

public class OneKeyLoginBindNavigator implements OneKeyLoginNavigator {

    /**
     * Picks the fallback screen in bindPhone and is also sent to the one-key screen as the
     * forceBind extra.
     */
    private boolean forceBind;
    /**
     * Request code for launching either bind-phone activity; the one-key screen is launched with a
     * fixed 1001 and receives this value only as an extra.
     */
    private int wxBindRequestCode;
    /**
     * Weak reference, so this navigator does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;
    private LoginManager loginManager;
    /**
     * Like from and isSkip, forwarded unchanged as intent extras; values never set go out as null
     * or false.
     */
    private String identifyLevel;
    private String from;
    private boolean isSkip;

    public OneKeyLoginBindNavigator(Activity activity, LoginManager loginManager) {
        this.loginManager = loginManager;
        this.activityRef = new WeakReference<>(activity);
    }

    public void setForceBind(boolean forceBind) {
        this.forceBind = forceBind;
    }

    public void setWxBindRequestCode(int wxBindRequestCode) {
        this.wxBindRequestCode = wxBindRequestCode;
    }

    public void setIdentifyLevel(String identifyLevel) {
        this.identifyLevel = identifyLevel;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSkip(boolean skip) {
        isSkip = skip;
    }

    @Override
    public void goToOneKeyLogin() {
        loginManager.dismissLoadingDialog();
        loginManager.getOneKeyLoginWorker().cancel();

        if (activityRef.get() != null) {
            Intent oneKeyLoginBindWeChatIntent = new Intent(activityRef.get(), OneKeyLoginForBindWeChat.class);
            oneKeyLoginBindWeChatIntent.putExtra("forceBind", forceBind);
            oneKeyLoginBindWeChatIntent.putExtra("identifyLevel", identifyLevel);
            oneKeyLoginBindWeChatIntent.putExtra("from", from);
            oneKeyLoginBindWeChatIntent.putExtra("isSkip", isSkip);
            oneKeyLoginBindWeChatIntent.putExtra("wxBindRequestCode", wxBindRequestCode);
            // Results from this screen arrive under request code 1001, not under
            // wxBindRequestCode.
            activityRef.get().startActivityForResult(oneKeyLoginBindWeChatIntent, 1001);

        }

    }

    @Override
    public void goToFallbackLogin() {
        loginManager.dismissLoadingDialog();
        loginManager.getOneKeyLoginWorker().cancel();
        bindPhone();
    }

    /**
     * With forceBind true, opens the forced-bind screen with level, source and skip extras;
     * otherwise opens the ordinary bind screen with only the source. Unlike goToFallbackLogin,
     * calling this directly leaves the loading dialog and one-key worker untouched.
     */
    public void bindPhone() {
        if (forceBind) {
            if (activityRef.get() != null) {
                Intent forceBindIntent = new Intent(activityRef.get(), LoginForceBindPhoneActivity.class);
                forceBindIntent.putExtra("identifyLevel", identifyLevel);
                forceBindIntent.putExtra("from", from);
                forceBindIntent.putExtra("isSkip", isSkip);
                activityRef.get().startActivityForResult(forceBindIntent, wxBindRequestCode);
            }
        } else {
            if (activityRef.get() != null) {
                Intent bindIntent = new Intent(activityRef.get(), LoginBindPhoneActivity.class);
                bindIntent.putExtra("from", from);
                activityRef.get().startActivityForResult(bindIntent, wxBindRequestCode);
            }
        }

    }
}
