/*
 * A process-wide singleton that runs one-key login and one-key account binding on its own
 * HandlerThread. Each public entry point first queues a token request through
 * LoginManager.preloadOneKeyLogin. On success, the token goes to an OneKeyLoginTask for login or a
 * BindGomeAccountTask for binding, queued as a separate later task on the same thread. Task
 * results and token failures are forwarded to the caller's callback, and every callback may be
 * null.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.cyroza.ecmall.business.login.bean.BindGomeAccountCode;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.LoginTokenCallback;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginBindCallback;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginResultCallback;
import com.cyroza.ecmall.business.login.task.BindGomeAccountTask;
import com.cyroza.ecmall.business.login.task.OneKeyLoginTask;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.login.LoginManager;

public class OneKeyLoginWorker {

    private Context context;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * worker.
     */
    private static volatile OneKeyLoginWorker instance;
    private final HandlerThread workerThread;
    private Handler handler;

    /**
     * Runs only once per process, on the first getInstance call, which also starts the worker
     * thread for the rest of the process's life.
     */
    private OneKeyLoginWorker() {
        // Taken once from LoginManager; if it is null here, every later login or bind attempt
        // fails immediately.
        context = LoginManager.getInstance().getApplication();
        workerThread = new HandlerThread("oneKeyLoginWorkerThread");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    public static OneKeyLoginWorker getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginWorker.class) {
                if (instance == null) {
                    instance = new OneKeyLoginWorker();
                }
            }
        }
        return instance;
    }

    private void requestMobileToken(final LoginTokenCallback oneKeyLoginMobileTokenCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The token arrives through oneKeyLoginMobileTokenCallback, which in turn queues
                // the login or bind task.
                LoginManager.getInstance().preloadOneKeyLogin(oneKeyLoginMobileTokenCallback);
            }
        });
    }

    /**
     * Runs the login request with the token on the worker thread; the debug log before posting
     * runs on the caller's thread.
     */
    private void loginWithToken(final OneKeyLoginResultCallback oneKeyLoginCallback, final String token) {
        LogUtils.logDebug("OneKeyLoginWorker", "oneKeyLogin");
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.logDebug("OneKeyLoginWorker", " exe oneKeyLogin");
                if (context != null) {
                    new OneKeyLoginTask(context, token) {
                        @Override
                        protected void onLoginSuccess(UserProfile result) {
                            LogUtils.logDebug("OneKeyLoginWorker", "onLoginSuccess");
                            if (oneKeyLoginCallback != null) {
                                oneKeyLoginCallback.oneKeyLoginSuccess(result);
                            }
                        }

                        @Override
                        protected void onLoginFailed(String msg) {
                            LogUtils.logDebug("OneKeyLoginWorker", "onLoginFailed");
                            if (oneKeyLoginCallback != null) {
                                oneKeyLoginCallback.oneKeyLoginFailed(msg);
                            }
                        }
                    }.exec();
                } else if (oneKeyLoginCallback != null) {
                    // With no context the task cannot be built, so failure is reported with an
                    // empty message.
                    oneKeyLoginCallback.oneKeyLoginFailed("");
                }
            }
        });
    }

    /**
     * Runs the bind request on the worker thread and reports success, a failure with the server's
     * details, or a failure with three empty strings when no result or no context is available.
     */
    private void bindWithToken(final OneKeyLoginBindCallback oneKeyLoginBindCallback, final String token, final String from, final boolean forceBind) {
        LogUtils.logDebug("OneKeyLoginWorker", "oneKeyLoginForBind");
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.logDebug("OneKeyLoginWorker", " exe oneKeyLoginForBind");
                if (context != null) {
                    BindGomeAccountTask bindGomeAccountTask = new BindGomeAccountTask(context, token) {
                        @Override
                        public void onPost(boolean isSuccess, BindGomeAccountCode result, String errMsg) {
                            // The base class's onPost runs before any callback is notified.
                            super.onPost(isSuccess, result, errMsg);
                            if (result != null) {
                                if (isSuccess) {
                                    if (oneKeyLoginBindCallback != null) {
                                        oneKeyLoginBindCallback.oneKeyLoginBindSuccess(result);
                                    }
                                } else {
                                    if (oneKeyLoginBindCallback != null) {
                                        // A non-null result with isSuccess false passes its
                                        // failCode, failReason and mobileNum through unchanged.
                                        oneKeyLoginBindCallback.oneKeyLoginBindFailed(result.failCode, result.failReason, result.mobileNum);
                                    }
                                }
                            } else {
                                if (oneKeyLoginBindCallback != null) {
                                    oneKeyLoginBindCallback.oneKeyLoginBindFailed("", "", "");
                                }
                            }
                        }
                    };
                    bindGomeAccountTask.setOperateType("17");
                    bindGomeAccountTask.setFrom(from);
                    // forceBind true sends an empty login state; false sends "6001".
                    bindGomeAccountTask.setLoginState(forceBind ? "" : "6001");
                    bindGomeAccountTask.exec();
                } else if (oneKeyLoginBindCallback != null) {
                    oneKeyLoginBindCallback.oneKeyLoginBindFailed("", "", "");
                }
            }
        });
    }

    /**
     * Entry point for login: requests a token, then logs in with it. A token failure skips the
     * login task and reports the token error message.
     */
    public void oneKeyLogin(final OneKeyLoginResultCallback oneKeyLoginCallback) {
        requestMobileToken(new LoginTokenCallback() {
            @Override
            public void getMobileTokenSuccess(String token) {
                LogUtils.logDebug("OneKeyLoginWorker", "getMobileTokenSuccess");
                loginWithToken(oneKeyLoginCallback, token);
            }

            @Override
            public void getMobileTokenFailed(String msg) {
                LogUtils.logDebug("OneKeyLoginWorker", "getMobileTokenFailed");
                if (oneKeyLoginCallback != null) {
                    oneKeyLoginCallback.oneKeyLoginFailed(msg);
                }
            }
        });
    }

    /**
     * Entry point for binding: requests a token, then binds with it. A token failure reports code
     * "-1" with the token error message and an empty mobile number, unlike the empty codes used
     * when the bind task itself fails.
     */
    public void oneKeyLoginForBind(final OneKeyLoginBindCallback callback, final String from, final boolean forceBind) {
        requestMobileToken(new LoginTokenCallback() {
            @Override
            public void getMobileTokenSuccess(String token) {
                LogUtils.logDebug("OneKeyLoginWorker", "getMobileTokenSuccess");
                bindWithToken(callback, token, from, forceBind);
            }

            @Override
            public void getMobileTokenFailed(String msg) {
                LogUtils.logDebug("OneKeyLoginWorker", "getMobileTokenFailed");
                if (callback != null) {
                    callback.oneKeyLoginBindFailed("-1", msg, "");
                }
            }
        });
    }
}
