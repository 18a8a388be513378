/*
 * Builds the string "fingerprint|token" from two AppState fields: cartId, used as the stored
 * device fingerprint, and lastError, which holds the risk token loaded through GDXRisk. Reading
 * never fetches a fingerprint, and setDeviceFinger is the only writer of cartId here. When asked
 * to fetch, the getters start GDXRisk.loadToken whenever the token is empty or the sentinel "500".
 * The token callback writes the new value to lastError, and the callback variant also reports the
 * outcome to the caller. The getters are synchronized on the class, so their reads and fetch
 * starts are serialized.
 */
package com.cyroza.ecmall.core.util;

import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.mobile.frame.safe.GDXRisk;

public class DeviceFingerHelper {

    /**
     * Called from the GDXRisk token callback after a fetch started by getDeviceFingerWithCallback.
     */
    public interface DXRiskLoadTokenCallback{
        void onLoadTokenFailed(String error);
        void onLoadTokenSuccess();
    }

    /**
     * 获取设备指纹
     */
    public synchronized static String getDeviceFinger() {
        // Read-only form: never starts a token fetch.
        return getDeviceFingerOrFetch(false);
    }

    public synchronized static String getDeviceFingerOrFetch(boolean fetchIfEmpty) {
        String cache = "";

        // 获取设备指纹
        try {
            cache = AppState.getInstance().cartId;
            if (TextUtils.isEmpty(cache)) {
                LogUtils.logDebug("PreferenceUtils","设备指纹为空，获取"+cache);
                if (fetchIfEmpty){
                    // An empty fingerprint is only logged; noOp does nothing, so a fingerprint
                    // appears only after setDeviceFinger.
                    noOp();
                }
            } else {
                LogUtils.logDebug("PreferenceUtils","设备指纹不为空，直接使用"+cache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Empty and "500" both mean no usable token, so either one triggers a new fetch when
            // fetchIfEmpty is true.
            if (TextUtils.isEmpty(AppState.getInstance().lastError)
                    || "500".equals(AppState.getInstance().lastError)) {
                if (fetchIfEmpty){
                    fetchRiskToken();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cache == null) {
            cache = "";
        }

        // lastError is read after the fetch was started, so the result carries a newly loaded
        // token only if loadToken has already called back. Example: cartId "abc" and token "t1"
        // give "abc|t1"; a null cartId with an empty token gives "|".
        return cache+"|"+AppState.getInstance().lastError;
    }

    /**
     * 获取设备指纹
     */
    public synchronized static String getDeviceFingerWithCallback(boolean fetchIfEmpty,DXRiskLoadTokenCallback callback) {
        String cache = "";

        // 获取设备指纹
        try {
            cache = AppState.getInstance().cartId;
            if (TextUtils.isEmpty(cache)) {
                LogUtils.logDebug("PreferenceUtils","设备指纹为空，获取"+cache);
                if (fetchIfEmpty){
                    noOp();
                }
            } else {
                LogUtils.logDebug("PreferenceUtils","设备指纹不为空，直接使用"+cache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Same rule as the non-callback getter; when no fetch is needed the callback is never
            // called.
            if (TextUtils.isEmpty(AppState.getInstance().lastError)
                    || "500".equals(AppState.getInstance().lastError)) {
                if (fetchIfEmpty){
                    fetchRiskTokenWithCallback(callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cache == null) {
            cache = "";
        }

        // The callback, not this return value, tells whether a fetch started here succeeded.
        return cache+"|"+AppState.getInstance().lastError;
    }

    private static void noOp() {

    }


    public static void setDeviceFinger(String deviceFing) {
        AppState.getInstance().cartId = deviceFing;
    }

    /**
     * Writes lastError from the token callback; nothing is returned to the caller.
     */
    private static void fetchRiskToken() {
        GDXRisk.loadToken(new GDXRisk.TokenCallback() {
            @Override
            public void onTokenSuccess(String token) {
                if (!TextUtils.isEmpty(token)) {
                    LogUtils.logError("DeviceFingerHelper", "获取顶象的风控token成功:\n" + token);
                    // Tokens longer than 200 characters are not stored; the "500" sentinel is kept
                    // instead, which makes the next fetching getter try again.
                    if (token.length() > 200) {
                        AppState.getInstance().lastError = "500";
                    } else {
                        AppState.getInstance().lastError = token;
                    }

                } else {
                    LogUtils.logError("DeviceFingerHelper", "获取顶象的风控token失败");
                    // An empty token clears the stored one, which also makes the next fetching
                    // getter try again.
                    AppState.getInstance().lastError = "";
                }
            }
        });
    }

    /**
     * Same storage rules as fetchRiskToken, with the caller told the outcome. An oversized token
     * reports failure "-500", an empty one reports "-501", and a stored token reports success; a
     * null callback is skipped.
     */
    private static void fetchRiskTokenWithCallback(final DXRiskLoadTokenCallback callback) {
        GDXRisk.loadToken(new GDXRisk.TokenCallback() {
            @Override
            public void onTokenSuccess(String token) {
                if (!TextUtils.isEmpty(token)) {
                    LogUtils.logError("DeviceFingerHelper", "获取顶象的风控token成功:\n" + token);
                    if (token.length() > 200) {
                        AppState.getInstance().lastError = "500";
                        if (callback!=null){
                            callback.onLoadTokenFailed("顶象的风控token失败-500");
                        }
                    } else {
                        AppState.getInstance().lastError = token;
                        if (callback!=null){
                            callback.onLoadTokenSuccess();
                        }
                    }

                } else {
                    LogUtils.logError("DeviceFingerHelper", "获取顶象的风控token失败");
                    AppState.getInstance().lastError = "";
                    if (callback!=null){
                        callback.onLoadTokenFailed("顶象的风控token失败-501");
                    }
                }
            }
        });
    }

}
