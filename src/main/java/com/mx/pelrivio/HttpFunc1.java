/*
 * Runs as an RxJava mapping step that checks a response for an expired session. If the input is an
 * MBean whose isExpired() is true, it posts LoginUtils.loginOut(true) to the main thread and
 * returns null. Otherwise it returns a new bare Object cast to R.
 */
package com.mx.pelrivio;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.ecmall.core.util.LoginUtils;
import com.mx.ixtero.MBean;

import rx.functions.Func1;

public abstract class HttpFunc1<T, R> implements Func1<T, R> {
    /**
     * Bound to the main looper, so anything posted runs on the UI thread whichever thread call()
     * runs on.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public R call(T t) {
        MBean mBean = null;
        if (t instanceof MBean)
          mBean = (MBean) t;
            // Expired session: log out on the main thread and stop the chain
            if (mBean != null && mBean.isExpired()) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginUtils.loginOut(true);
                    }
                });
                return null;
            }

        return (R) new Object();
    }

    private void runOnNewThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    private void runOnUIThread(Runnable runnable) {
        handler.post(runnable);
    }

    public static final int EXPIRED_CODE = 400;
}
