/*
 * Decides whether one-key login can be offered and sends the user either to it or to the fallback
 * login through an OneKeyLoginNavigator. Each step runs as a task on a private HandlerThread.
 * checkValidation asks the server and stores the answer on the shared LoginManager, initSdk
 * initializes the one-key helper, and prefetchPhoneNumber pre-fetches phone info.
 * validateAndPrefetch, validateThenLogin and prefetchAfterValidation chain these steps through
 * ValidationCallback and move on only after a success. startOneKeyLogin and retryCheck pick a
 * chain from the cached MobilePreInfoWrapper and its age, then show the loading dialog and arm a
 * fallback timeout; cancel drops all pending work.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.bean.CheckOneKeyLoginValidationResult;
import com.cyroza.ecmall.business.login.oneKeyLogin.bean.MobilePreInfoWrapper;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.InitCallback;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginNavigator;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginService;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.PhoneInfoCallback;
import com.cyroza.ecmall.business.login.task.OneKeyLoginValidationTask;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.login.LoginManager;

public class CheckOneKeyLoginValidationWorker {

    private Context context;
    private HandlerThread workerThread;
    /**
     * Bound to workerThread's looper, so every runnable posted here runs one at a time on that
     * single background thread. The timeout armed by scheduleTimeout runs on the same thread, so
     * it can only fire between other queued tasks.
     */
    private Handler handler;
    /**
     * Shared state: checkValidation writes validationResult, tokenLoaded, authToken and
     * preFillMobile here, and scheduleTimeout reads and writes loginInProgress.
     */
    private LoginManager loginManager;

    /**
     * appId, appSecret and sign are read when checkValidation's posted task runs, not when it is
     * posted, so they must be assigned before that task runs.
     */
    public String appId;
    public String appSecret;
    public String sign;

    public interface ValidationCallback {
        void onSuccess();

        void onFailed();
    }

    /**
     * Each instance starts its own thread right away; cancel clears that thread's queue but does
     * not stop the thread.
     */
    public CheckOneKeyLoginValidationWorker(Context context, LoginManager loginManager) {
        this.context = context;
        this.loginManager = loginManager;
        workerThread = new HandlerThread("oneKeyLoginValidationWorkerThread");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    /**
     * Maps the stored login-type integer to the matching LoginWay string. For example, a stored
     * 210 yields "oauth" and a stored 102 yields "message".
     */
    public String getLoginWay() {
        // The return value is ignored; only the call itself happens before getInt.
        PreferenceUtils.getPreferences(context);
        // Falls back to 0 when nothing is stored, and 0 matches no case.
        int defaultLastLoginWay = PreferenceUtils.getInt("loginType", 0);
        String loginWay = "";

        // Any code without a case, including 0 and 208, leaves loginWay as the empty string.
        switch (defaultLastLoginWay) {
            case 101: {
                loginWay = LoginWay.COMMON.getValue();
                break;
            }
            case 102: {
                loginWay = LoginWay.MESSAGE.getValue();
                break;
            }
            case 201: {
                loginWay = LoginWay.GOMESTORES.getValue();
                break;
            }
            case 202: {
                loginWay = LoginWay.WECHAT.getValue();
                break;
            }
            case 203: {
                loginWay = LoginWay.QQ.getValue();
                break;
            }
            case 204: {
                loginWay = LoginWay.SINA.getValue();
                break;
            }
            case 205: {
                loginWay = LoginWay.ALIPAY.getValue();
                break;
            }
            case 206: {
                loginWay = LoginWay.GOMEPAY.getValue();
                break;
            }
            case 207: {
                loginWay = LoginWay.JIXINTONG.getValue();
                break;
            }
            case 209: {
                loginWay = LoginWay.GOME.getValue();
                break;
            }
            case 210: {
                loginWay = LoginWay.ONEKEYLOGIN.getValue();
                break;
            }
        }
        return loginWay;
    }

    /**
     * Runs the server validation task on the worker thread and reports exactly one of onSuccess or
     * onFailed. A null callback is allowed; the stored results are still written to loginManager.
     */
    public void checkValidation(final ValidationCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    new OneKeyLoginValidationTask(context, appId, appSecret, sign) {
                        @Override
                        public void onPost(boolean isSuccess, CheckOneKeyLoginValidationResult checkLoginResult, String errMsg) {
                            // The isSuccess flag is not consulted; the decision rests only on
                            // whether a result object came back and on its fields.
                            if (checkLoginResult != null) {
                                loginManager.validationResult = checkLoginResult;
                                // Only an exact "Y" counts as supported; null, "y" or "N" all give
                                // false.
                                loginManager.tokenLoaded = TextUtils.equals("Y", checkLoginResult.oneClickLoginFlag);
                                LogUtils.logWarn("CheckOneKeyLoginValidationWorker", "验证服务一键登录支持 结果 is " + loginManager.tokenLoaded);
                                loginManager.authToken = checkLoginResult.defaultLoginWay;
                                loginManager.preFillMobile = checkLoginResult.appid;
                                // All three conditions must hold. Example: flag "Y",
                                // defaultLoginWay "1" and a non-empty appid give onSuccess, while
                                // the same result with defaultLoginWay "2" gives onFailed even
                                // though every field was stored above.
                                if (loginManager.tokenLoaded && TextUtils.equals(loginManager.authToken, "1") && !TextUtils.isEmpty(loginManager.preFillMobile)) {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                    return;
                                }
                                if (callback != null) {
                                    callback.onFailed();
                                }
                                return;
                            }
                            // A null result always ends in onFailed; the error text is logged only
                            // when it is non-empty.
                            if (!TextUtils.isEmpty(errMsg)) {
                                LogUtils.logError("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 验证服务一键登录支持 error: " + errMsg);
                            }
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    }.exec();
                } catch (Exception exception) {
                    // Covers exceptions thrown out of the task's constructor or exec on this
                    // thread and turns them into onFailed.
                    exception.printStackTrace();
                    LogUtils.logError("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 验证服务一键登录支持 ERROR: " + exception.getMessage());
                    if (callback != null) {
                        callback.onFailed();
                    }
                }

            }
        });
    }

    /**
     * Initializes the one-key helper with the given appId on the worker thread. If
     * getOneKeyLoginHelper returns null, neither callback method is called, and any caller waiting
     * on it must rely on the timeout instead.
     */
    public void initSdk(final String appId, final ValidationCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loginManager.getOneKeyLoginHelper() != null) {
                        LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 验证一键登录SDK init begin");
                        loginManager.getOneKeyLoginHelper().initialize(context, appId, new InitCallback() {
                            @Override
                            public void initSuccess() {
                                LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 验证一键登录SDK init success end");
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void initFailed(String errMsg) {
                                LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 验证一键登录SDK init failed end");
                                if (callback != null) {
                                    callback.onFailed();
                                }
                            }
                        });
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    if (callback != null) {
                        callback.onFailed();
                    }
                }

            }
        });
    }

    /**
     * Asks the helper to pre-fetch phone info on the worker thread; the mobile value passed to
     * success is not used. As in initSdk, a null helper means no callback ever fires.
     */
    public void prefetchPhoneNumber(final ValidationCallback callback) {
        // This log line runs on the caller's thread, before the task is queued.
        LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 验证一键登录SDK 预取号 begin");
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loginManager.getOneKeyLoginHelper() != null) {
                        loginManager.getOneKeyLoginHelper().preGetPhoneInfo(new PhoneInfoCallback() {
                            @Override
                            public void success(String mobile) {
                                LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 验证一键登录SDK 预取号 success end");
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void failed(String errMsg) {
                                LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 验证一键登录SDK 预取号 failed end");
                                if (callback != null) {
                                    callback.onFailed();
                                }
                            }
                        });
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    if (callback != null) {
                        callback.onFailed();
                    }
                }

            }
        });
    }

    /**
     * Runs checkValidation first and navigates to the fallback login on any failure. After a
     * success, needInitOneKeyLoginSDK takes priority: when it is true, needReCheckMobilePreInfo is
     * ignored and the SDK-init-then-prefetch chain runs. When both flags are false, navigation
     * goes straight to one-key login.
     */
    public void validateAndPrefetch(boolean needInitOneKeyLoginSDK, boolean needReCheckMobilePreInfo, final OneKeyLoginNavigator oneKeyLoginHandleCallback) {
        checkValidation(new ValidationCallback() {
            @Override
            public void onSuccess() {
                if (needInitOneKeyLoginSDK) {
                    // Passes the preFillMobile value that checkValidation just stored as the appId
                    // argument of initSdk.
                    validateThenLogin(loginManager.preFillMobile, oneKeyLoginHandleCallback);
                } else if (needReCheckMobilePreInfo) {
                    prefetchPhoneNumber(new ValidationCallback() {
                        @Override
                        public void onSuccess() {
                            oneKeyLoginHandleCallback.goToOneKeyLogin();
                        }

                        @Override
                        public void onFailed() {
                            oneKeyLoginHandleCallback.goToFallbackLogin();
                        }
                    });
                } else {
                    oneKeyLoginHandleCallback.goToOneKeyLogin();
                }
            }

            @Override
            public void onFailed() {
                oneKeyLoginHandleCallback.goToFallbackLogin();
            }
        });
    }

    /**
     * Chains initSdk and then prefetchAfterValidation; a failure at either step goes to the
     * fallback login.
     */
    public void validateThenLogin(final String appId, final OneKeyLoginNavigator oneKeyLoginHandleCallback) {
        initSdk(appId, new ValidationCallback() {
            @Override
            public void onSuccess() {
                prefetchAfterValidation(oneKeyLoginHandleCallback);
            }

            @Override
            public void onFailed() {
                oneKeyLoginHandleCallback.goToFallbackLogin();
            }
        });
    }

    /**
     * Re-fetches phone info only, without server validation, and navigates according to the
     * outcome.
     */
    public void prefetchAfterValidation(final OneKeyLoginNavigator oneKeyLoginHandleCallback) {
        prefetchPhoneNumber(new ValidationCallback() {
            @Override
            public void onSuccess() {
                oneKeyLoginHandleCallback.goToOneKeyLogin();
            }

            @Override
            public void onFailed() {
                oneKeyLoginHandleCallback.goToFallbackLogin();
            }
        });
    }

    // Falls back to the regular login if no result has arrived after the given delay.
    private void scheduleTimeout(final OneKeyLoginNavigator callback, long delayMillis) {
        // Reset before arming, so the timeout falls back unless loginInProgress becomes true or
        // AppState.isUpdating is set by the time it fires.
        loginManager.loginInProgress = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed whenever the delay elapses, whether or not a fallback
                // follows.
                loginManager.dismissLoadingDialog();
                if (!loginManager.loginInProgress && !AppState.isUpdating) {
                    if (callback != null) {
                        callback.goToFallbackLogin();
                        // Set after navigating, so a later check of loginInProgress sees that a
                        // login screen has already been chosen.
                        loginManager.loginInProgress = true;
                    }
                }
            }
        }, delayMillis);
    }

    /**
     * Picks the cheapest path to one-key login. Invalid cached info triggers full revalidation
     * plus prefetch, info older than an hour triggers prefetch only, and fresh valid info
     * navigates at once. When one-key login is unavailable but the service is initialized, only a
     * prefetch runs. When navigator is null, nothing is shown and nothing is queued.
     */
    public void startOneKeyLogin(final OneKeyLoginNavigator navigator, OneKeyLoginService oneKeyLoginService) {
        if (oneKeyLoginService != null && loginManager.isOneKeyLoginAvailable()) {
            MobilePreInfoWrapper mobilePreInfoWrapper = loginManager.getMobilePreInfo();
            if (mobilePreInfoWrapper != null) {
                // Computed up front but only used when the cached info is still marked valid;
                // invalid info takes the full path whatever its age.
                boolean expired = this.isPreInfoExpired(mobilePreInfoWrapper);
                if (!mobilePreInfoWrapper.isInfoValidation()) {
                    LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n预取号信息失效，有缓存,重新验证服务一键登录支持及预取号");
                    if (navigator != null) {
                        loginManager.showLoadingDialog();
                        scheduleTimeout(navigator, 10000L);
                        validateAndPrefetch(false, true, navigator);
                    }
                } else if (expired) {
                    LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n预取号信息超时，只重新预取号");
                    if (navigator != null) {
                        loginManager.showLoadingDialog();
                        scheduleTimeout(navigator, 10000L);
                        prefetchAfterValidation(navigator);
                    }
                } else if (navigator != null) {
                    navigator.goToOneKeyLogin();
                }
            } else {
                LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\nmobilePreInfoWrapper is null 不支持一键登录");
                if (navigator != null) {
                    navigator.goToFallbackLogin();
                }
            }
        } else if (oneKeyLoginService != null && oneKeyLoginService.isInitialized()) {
            // This branch covers an initialized service whose one-key availability check failed,
            // for example after an earlier failed prefetch, so it re-fetches phone info without
            // server validation.
            LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n可能是之前未开启数据网络导致预取号获取失败，重新获取预取号");
            if (navigator != null) {
                loginManager.showLoadingDialog();
                scheduleTimeout(navigator, 10000L);
                prefetchAfterValidation(navigator);
            }
        } else {
            LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 不支持一键登录");
            if (navigator != null) {
                navigator.goToFallbackLogin();
            }
        }

    }

    /**
     * Repeats the availability check with a loading dialog and a timeout. Stale or invalid cached
     * info gets validation plus prefetch, valid info gets validation only, and an
     * available-but-uninitialized state gets validation followed by SDK init and prefetch. Missing
     * cached info, or a null service, goes straight to the fallback login.
     */
    public void retryCheck(final OneKeyLoginNavigator callback, boolean isNetWorkException, OneKeyLoginService oneKeyLoginService) {
        long timeout = 10000L;
        if (oneKeyLoginService != null && loginManager.isOneKeyLoginAvailable()) {
            MobilePreInfoWrapper mobilePreInfoWrapper = loginManager.getMobilePreInfo();
            if (mobilePreInfoWrapper != null) {
                boolean checkPrefetchStatus = isPreInfoExpired(mobilePreInfoWrapper);
                boolean checkInfoStatus = mobilePreInfoWrapper.isInfoValidation();
                // Either condition alone is enough: info checked 2 hours ago that is still marked
                // valid takes this path, and so does invalid info checked a minute ago.
                if (checkPrefetchStatus || !checkInfoStatus) {
                    LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n服务端没验证，本地预取号信息失效,重新验证服务一键登录支持及预取号");
                    loginManager.showLoadingDialog();
                    // After a network exception the work starts 1 s late, so the 12 s timeout
                    // still leaves 11 s for it; otherwise the normal 10 s applies.
                    scheduleTimeout(callback, isNetWorkException ? 12000L : timeout);
                    if (isNetWorkException) {
                        // The delayed start is queued on the worker handler, so cancel also
                        // removes it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                validateAndPrefetch(false, true, callback);
                            }
                        }, 1000L);
                    } else {
                        validateAndPrefetch(false, true, callback);
                    }
                } else {
                    LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 考虑弱网、无网络或初始化接口请求失败的情况,只重新验证服务端一键登录支持");
                    // Cached info is fresh and valid, so only the server-side check is repeated,
                    // with no re-prefetch.
                    loginManager.showLoadingDialog();
                    scheduleTimeout(callback, isNetWorkException ? 12000L : timeout);
                    if (isNetWorkException) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                validateAndPrefetch(false, false, callback);
                            }
                        }, 1000L);
                    } else {
                        validateAndPrefetch(false, false, callback);
                    }
                }
            } else if (callback != null) {
                callback.goToFallbackLogin();
            }
        } else if (oneKeyLoginService != null) {
            LogUtils.logDebug("CheckOneKeyLoginValidationWorker", ">>>>>>>>>>>>\n 考虑弱网、无网络或初始化接口请求失败的情况, 重新验证服务一键登录支持及SDK支持");
            // One-key login is not marked available, so this runs validation, then SDK init using
            // the stored preFillMobile, then prefetch.
            loginManager.showLoadingDialog();
            scheduleTimeout(callback, isNetWorkException ? 12000L : timeout);
            if (isNetWorkException) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        validateAndPrefetch(true, false, callback);
                    }
                }, 1000L);
            } else {
                validateAndPrefetch(true, false, callback);
            }
        } else if (callback != null) {
            callback.goToFallbackLogin();
        }

    }

    // Pre-fetched mobile info is considered stale after one hour.
    private boolean isPreInfoExpired(MobilePreInfoWrapper mobilePreInfoWrapper) {
        // Example: info checked 59 minutes ago gives 3,540,000 ms, which is not over 3,600,000, so
        // it is fresh; a lastCheckTime of 0 always counts as expired.
        long lastCheckTime = mobilePreInfoWrapper.getLastCheckTime();
        return System.currentTimeMillis() - lastCheckTime > 3600000L;
    }

    /**
     * Removes every pending runnable on the worker handler, including timeouts and delayed
     * retries; a task that is already running is not interrupted.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
