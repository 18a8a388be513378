/*
 * Every public method passes its arguments to track with a fixed event name: login, loginSuccess,
 * registerSuccess or loginAnalysis. Along with the event go the user id, the type and an optional
 * extra. Several overloads send the same event and differ only in which arguments they take, so
 * picking among them changes only whether an extra is sent.
 */
package com.cyroza.ecmall.business.login.util;

import android.app.Activity;
import android.content.Context;

import com.cyroza.analysis.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The login screens' analytics: each login, registration and agreement tap is handed to the
 * app's AnalyticsTracker with the user id and the login type (the screens' codes "2" to "12").
 */
public class LoginTrackUtils {

    public static void trackLogin(Activity activity, String userId, String loginType) {
        // Sends the login event with no extra, so the properties carry only userId and loginType.
        trackLoginWithMobile(activity, userId, loginType, null);
    }

    public static void trackLogin(Activity activity, String userId, String loginType, String mobile) {
        trackLoginWithMobile(activity, userId, loginType, mobile);
    }

    public static void trackLoginWithMobile(Activity activity, String userId, String loginType, String mobile) {
        track(activity, "login", userId, loginType, mobile);
    }

    public static void trackLoginSuccess(Activity activity, String userId, String loginType) {
        track(activity, "loginSuccess", userId, loginType, null);
    }

    public static void trackRegisterSuccess(Activity activity, String userId, String loginType, String mobile) {
        track(activity, "registerSuccess", userId, loginType, mobile);
    }

    public static void recordLogin(Activity activity, String userId, String loginType, String mobile) {
        track(activity, "login", userId, loginType, mobile);
    }

    public static void recordLoginUser(Activity activity, String userId, String loginType) {
        track(activity, "login", userId, loginType, null);
    }

    public static void trackAnalysis(Activity activity, String userId, String type) {
        track(activity, "loginAnalysis", userId, type, null);
    }

    /**
     * The extra is stored under the key extra. The mobile passed to the login overloads lands
     * under that same key, so the two cannot be told apart in the event.
     */
    public static void trackAnalysisWithExtra(Activity activity, String userId, String type, String extra) {
        track(activity, "loginAnalysis", userId, type, extra);
    }

    private static void track(Context context, String event, String userId, String type, String extra) {
        // A Context that is not an Activity is dropped without a report, since the tracker takes
        // an Activity. Because instanceof is false for null, a null activity also ends here rather
        // than failing.
        if (!(context instanceof Activity)) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("userId", userId);
        properties.put("loginType", type);
        // A null extra is left out rather than sent as a null value, while userId and loginType
        // are put even when they are null.
        if (extra != null) {
            properties.put("extra", extra);
        }
        AnalyticsTracker.getInstance().trackEvent((Activity) context, event, properties);
    }
}
