/*
 * Holds process-wide app and user state: most fields are static and shared directly, while the
 * location, page, timing and cache fields belong to one eagerly created instance reached through
 * getInstance. clearSession resets the signed-in user's static fields when a session ends, and
 * other code such as SchemeHandler writes tracking values like uid, kid and stid straight into the
 * statics.
 */
package com.cyroza.ecmall.core.app;

import com.cyroza.account.AccountManager;

import java.util.concurrent.ConcurrentHashMap;

public class AppState {
    public static String appName;
    public static String deviceImei;
    @Deprecated
    public static String deviceId;

    public static String channel;
    public static boolean isFirstLaunch;
    public static boolean isLoggedIn;
    public static String sessionToken;
    public static String pushToken;
    public static String sceneCode;
    public static boolean isPushEnabled;
    public static String userId;
    public static String nickName;
    /** The signed-in user's picture address (the authorization page shows it). */
    public static String userAvatarUrl;
    public static String mobile;
    public static String email;
    public static String address;
    public static boolean isUpdating;
    public static boolean isGuest;
    public static String memberId;
    public static String memberLevel;
    public static String vipCode;
    public static String trackId;

    public ConcurrentHashMap<String, String> cache;

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static AppState instance = new AppState();

    public double latitude;
    public double longitude;
    public String cityName;
    /** The district of the last location fix, kept with cityName. */
    public String districtName;
    public String street;
    public String province;
    public String phone;

    public static String cartId;

    public static String uid = "";//uid字符串
    public static String kid = "";
    public static String stid = "";
    public static String city;
    public static String storeId;
    public static String isCare;
    public static boolean isInitialized = false;
    public static boolean isPlusMode;
    public static int netType = -1;

    public static String lastError = "";
    public static float screenScale = 1.0f;
    public String pageName = "";
    public String pageTitle = "";
    public String referer = "";
    public String tag = "";
    public long lastUpdateTime = -1;
    public boolean isPreloaded = false;
    public String pushFlag;
    public long timeout;

    /**
     * Returns one of two fixed names, chosen by whether AccountManager's isBangBang() is true at
     * the moment of the call.
     */
    public final static String getAppName() {
        if (AccountManager.getInstance().isBangBang()) {
            return "gomebangbang";
        } else {
            return "prirora";
        }
    }

    /**
     * Starts with an empty thread-safe cache, pushFlag "Y" and a timeout of 15000.
     */
    private AppState() {
        this.cache = new ConcurrentHashMap<>();
        this.pushFlag = "Y";
        this.timeout = 15000L;
    }

    public static AppState getInstance() {
        return instance;
    }

    /**
     * Writes through the singleton rather than this, which is the same object since the
     * constructor is private.
     */
    public void resetLastUpdateTime() {
        instance.lastUpdateTime = -1;
    }

    /**
     * Only the static fields listed here are reset; nickName, userAvatarUrl, pushToken, cartId,
     * uid, kid, stid, all instance fields and the cache keep their values.
     */
    public static void clearSession() {
        sessionToken = null;
        memberId = null;
        memberLevel = null;
        vipCode = null;
        sceneCode = null;
        isPushEnabled = false;
        mobile = null;
        userId = null;
        deviceId = null;
        storeId = null;
        email = null;
        address = null;
        channel = null;
        isUpdating = false;
        isFirstLaunch = false;
        isInitialized = false;
        isGuest = false;
        trackId = null;
        isLoggedIn = false;
    }

}
