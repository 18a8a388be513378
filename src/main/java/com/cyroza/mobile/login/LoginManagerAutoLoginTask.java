/*
 * Adapts AutoLoginTask to LoginManagerInter.AutoLoginListener: each AutoLoginState the task
 * reports goes straight to the listener, and a null listener drops it. The constructor passes
 * context and resultFault on to AutoLoginTask.
 */
package com.cyroza.mobile.login;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.AutoLoginTask;

class LoginManagerAutoLoginTask extends AutoLoginTask {
    final LoginManager loginManager;
    final LoginManagerInter.AutoLoginListener listener;

    LoginManagerAutoLoginTask(LoginManager loginManager, Context context, boolean resultFault, LoginManagerInter.AutoLoginListener listener) {
        super(context, resultFault);
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void autoLoginListener(AutoLoginState state) {
        if (listener != null) {
            listener.onResult(state);
        }
    }
}
