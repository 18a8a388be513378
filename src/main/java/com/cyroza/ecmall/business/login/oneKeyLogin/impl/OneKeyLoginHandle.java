/*
 * Bundles what is needed to start login from a context or fragment and forwards each navigation
 * choice to the login manager: the one-key page, or the login screen chosen by jumpType. The
 * builder collects the same six values step by step and passes them to the constructor; any value
 * not set stays null or zero. Unlike the other navigators, it neither closes a loading dialog nor
 * cancels the one-key worker before navigating.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.impl;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginNavigator;
import com.cyroza.mobile.login.LoginManager;

public class OneKeyLoginHandle implements OneKeyLoginNavigator {

    /**
     * All fields are public and mutable, so values changed after construction are the ones read
     * when a navigation method runs.
     */
    public Context context;
    public Fragment fragment;
    public Bundle bundle;
    public int requestCode;
    public int jumpType;
    public LoginManager loginManager;

    public OneKeyLoginHandle(Context context, Fragment fragment, Bundle bundle, int requestCode, int jumpType, LoginManager loginManager) {
        this.context = context;
        this.fragment = fragment;
        this.bundle = bundle;
        this.requestCode = requestCode;
        this.jumpType = jumpType;
        this.loginManager = loginManager;
    }

    @Override
    public void goToOneKeyLogin() {
        // jumpType is not passed here; it only affects the fallback path.
        loginManager.startOneKeyLoginPage(context, fragment, bundle, requestCode);
    }

    @Override
    public void goToFallbackLogin() {
        loginManager.startLoginByJumpType(context, fragment, bundle, requestCode, jumpType);
    }
    /**
     * Its fields are public too, so they can also be set directly; each build call makes a new
     * handle from the current values.
     */
    public static class OneKeyLoginHandleBuilder {
        public Context builderContext;
        public Fragment builderFragment;
        public Bundle builderBundle;
        public int builderRequestCode;
        public int builderJumpType;
        public LoginManager builderLoginManager;

        public OneKeyLoginHandleBuilder withContext(Context context) {
            this.builderContext = context;
            return this;
        }

        public OneKeyLoginHandleBuilder withFragment(Fragment fragment) {
            this.builderFragment = fragment;
            return this;
        }

        public OneKeyLoginHandleBuilder withBundle(Bundle bundle) {
            this.builderBundle = bundle;
            return this;
        }

        public OneKeyLoginHandleBuilder withRequestCode(int requestCode) {
            this.builderRequestCode = requestCode;
            return this;
        }

        public OneKeyLoginHandleBuilder withJumpType(int jumpType) {
            this.builderJumpType = jumpType;
            return this;
        }

        public OneKeyLoginHandleBuilder withLoginManager(LoginManager loginManager) {
            this.builderLoginManager = loginManager;
            return this;
        }

        public OneKeyLoginHandle build() {
            return new OneKeyLoginHandle(builderContext, builderFragment, builderBundle, builderRequestCode, builderJumpType, builderLoginManager);
        }
    }

}
