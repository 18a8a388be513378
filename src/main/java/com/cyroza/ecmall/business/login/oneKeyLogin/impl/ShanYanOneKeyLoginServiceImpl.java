/*
 * Implements the one-key login service on a third-party SDK. initialize stores the context and
 * records success when the init status code is 1022; preGetPhoneInfo caches the returned string
 * with a timestamp on the same code; isAvailable needs both flags. requestLoginToken treats code
 * 1000 as success and pulls the token from the JSON result. Each failure is passed to the caller
 * and, when the result parses as JSON, reported through LoginErrorReporter.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.impl;

import android.content.Context;

import com.chuanglan.shanyan_sdk.a_2;
import com.chuanglan.shanyan_sdk.e.d;
import com.chuanglan.shanyan_sdk.e.f;
import com.chuanglan.shanyan_sdk.e.h;
import com.cyroza.ecmall.business.login.oneKeyLogin.bean.MobilePreInfoWrapper;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.InitCallback;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.LoginTokenCallback;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.OneKeyLoginService;
import com.cyroza.ecmall.business.login.oneKeyLogin.callback.PhoneInfoCallback;
import com.cyroza.ecmall.business.login.util.LoginErrorReporter;
import com.cyroza.ecmall.core.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShanYanOneKeyLoginServiceImpl implements OneKeyLoginService {

    private Context context;

    /**
     * Set only in the init callback; volatile so isAvailable and isInitialized read the latest
     * result from any thread.
     */
    private volatile boolean initialized;

    /**
     * True only after the latest prefetch returned 1022; a later failed prefetch clears it but
     * leaves the old preInfo in place.
     */
    private volatile boolean prePhoneInfoReady;

    /**
     * Replaced on each successful prefetch; null until the first one.
     */
    private MobilePreInfoWrapper preInfo;

    @Override
    public void initialize(Context context, String appId, InitCallback initCallback) {
        this.context = context;
        a_2.a().a(false);
        a_2.a().a(6);
        a_2.a().a(context, appId, new f() {
            @Override
            public void getInitStatus(int i, String s) {
                LogUtils.logDebug("ShanYanOneKeyLoginImpl", "闪验初始化结果 code = " + i + ", result = " + s);
                // Only 1022 counts as success; any other code marks the service uninitialized, so
                // a failed repeat of initialize undoes an earlier success.
                if (i == 1022) {
                    initialized = true;
                    initCallback.initSuccess();
                } else {
                    initialized = false;
                    initCallback.initFailed(s);
                    reportError("initializeSDK", i, s);
                }
            }
        });
    }



    @Override
    public void preGetPhoneInfo(PhoneInfoCallback callback) {
        a_2.a().a(new d() {
            @Override
            public void getPhoneInfoStatus(int i, String s) {
                LogUtils.logDebug("ShanYanOneKeyLoginImpl", "闪验预取号结果 code = " + i + ", result = " + s);
                if (i == 1022) {
                    prePhoneInfoReady = true;
                    // Stamped with the current wall-clock milliseconds when the result arrives.
                    preInfo = new MobilePreInfoWrapper(s, System.currentTimeMillis());
                    callback.success(s);
                } else {
                    prePhoneInfoReady = false;
                    callback.failed(s);
                    reportError("preGetPhone", i, s);
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        LogUtils.logDebug("ShanYanOneKeyLoginImpl", "闪验手机一键登录可行性结果：initSuccessed  is "+initialized+", getPrePhoneInfoSuccessed is "+prePhoneInfoReady);
        // For example, a successful init with a failed prefetch gives true && false, so one-key
        // login is reported unavailable.
        return initialized && prePhoneInfoReady;
    }

    @Override
    public void requestLoginToken(Context context, LoginTokenCallback callback) {
        a_2.a().a(new h() {
            @Override
            public void getLoginTokenStatus(int i, String s) {
                // Token success uses 1000, a different code from the 1022 checked by init and
                // prefetch.
                if (i == 1000) {
                    LogUtils.logDebug("ShanYanOneKeyLoginImpl", "闪验获取token成功 ");
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optString returns an empty string rather than throwing when the token
                        // field is missing, so success can be reported with an empty token.
                        String token = jsonObject.optString("token");
                        callback.getMobileTokenSuccess(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getMobileTokenFailed(e.getMessage());
                        reportError("getToken", i, s);
                    }
                } else {
                    LogUtils.logDebug("ShanYanOneKeyLoginImpl", "闪验获取token失败 ：" + s);
                    callback.getMobileTokenFailed(s);
                    reportError("getToken", i, s);

                }
            }
        });
    }


    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public MobilePreInfoWrapper getPreInfo() {
        return preInfo;
    }

    /**
     * Parses the result string as JSON and reports its innerCode, innerDesc, message and error
     * fields with the caller's stage name and status code. Missing fields become empty strings, or
     * "0" for innerCode. If the string is not JSON, only a stack trace is printed and nothing is
     * reported.
     */
    private void reportError(String from, int code, String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String innerCode = String.valueOf(jsonObject.optInt("innerCode"));
            String innerDesc = jsonObject.optString("innerDesc");
            String message = jsonObject.optString("message");
            String error = jsonObject.optString("error");
            LoginErrorReporter.report(from, String.valueOf(code), message, "", error, innerCode, innerDesc, "2.4.3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
