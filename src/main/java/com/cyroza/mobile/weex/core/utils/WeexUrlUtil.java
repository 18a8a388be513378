/*
 * Reads Weex settings from a page URL's query string and swaps the SCHEME_WEEX_NATIVE_UAT host for
 * SCHEM_WEEX_WAP_UAT. Each getter first calls containsParams, then parses the URL again and looks
 * up one single-letter key through getValue. It returns null, or 0 for the title bar flag, when
 * the URL is empty, has no query or lacks the key. isDynamicWapUrl and isWapDomai are plain
 * substring checks on the whole URL.
 */
package com.cyroza.mobile.weex.core.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class WeexUrlUtil {

    private static final String TAG = "WeexUrlUtils";
    //动态url特征
    private static final String WEEX_WAP_URL_FEATURE = ".html";
    public static final String URL_QUERY_SEPARATOR = "?";
    public static final String SCHEME_WEEX_NATIVE_UAT = "mcp.mobile.staging.example";
    public static final String SCHEM_WEEX_WAP_UAT = "mcp.m.staging.example";

    /**
     * 使用Uri获取参数
     */
    public static final String WEEX_SUPPORT_SDK = "s";
    public static final String WEEX_SUPPORT_PLATFORM = "p";
    public static final String WEEX_PLUGIN_ID = "i";
    public static final String WEEX_PLUGIN_VERSION = "v";
    public static final String WEEX_SWITCH = "w";
    public static final String WEEX_TITLEBAR = "t"; 


    private static Uri getUri(String url) {
        return Uri.parse(url);
    }

    private static String getValue(Uri uri, String key) {
        if (uri == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // An empty query returns null here before getQueryParameter is consulted.
        if (TextUtils.isEmpty(uri.getQuery())) {
            return null;
        }
        return uri.getQueryParameter(key);
    }

    public static boolean isDynamicWapUrl(final String url) {
        return !TextUtils.isEmpty(url) && url.contains(WEEX_WAP_URL_FEATURE);
    }

    public static boolean containsParams(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = getUri(url);
        return uri != null && !TextUtils.isEmpty(uri.getQuery());
    }

    public static String getSupportSDK(final String url) {
        if (!containsParams(url)) return null;
        Uri uri = getUri(url);
        return getValue(uri, WEEX_SUPPORT_SDK);
    }

    public static String getSupportPlatform(final String url) {
        if (!containsParams(url)) return null;
        Uri uri = getUri(url);
        return getValue(uri, WEEX_SUPPORT_PLATFORM);
    }

    public static String getPluginId(final String url) {
        if (!containsParams(url)) return null;
        Uri uri = getUri(url);
        return getValue(uri, WEEX_PLUGIN_ID);
    }

    public static String getPluginVersion(final String url) {
        if (!containsParams(url)) return null;
        Uri uri = getUri(url);
        return getValue(uri, WEEX_PLUGIN_VERSION);
    }

    public static String getWeexSwitch(final String url) {
        if (!containsParams(url)) return null;
        Uri uri = getUri(url);
        return getValue(uri, WEEX_SWITCH);
    }

    public static int getTitlebarFlag(final String url) {
        if(!containsParams(url)) return 0;
        Uri uri = getUri(url);
        String flag = getValue(uri, WEEX_TITLEBAR);
        Log.d(TAG, "flag = " + flag);
        // The literal text "null" counts as a missing flag, so "t=null" returns 0 just as an
        // absent t does, while "t=2" returns 2.
        if (TextUtils.isEmpty(flag) || TextUtils.equals(flag, "null")) {
            return 0;
        }
        // A non-numeric flag makes Integer.valueOf throw NumberFormatException, which maps to 0.
        try {
            return Integer.valueOf(flag);
        } catch (NumberFormatException e) {
            Log.w(TAG, "invalid titlebar flag = " + flag);
            return 0;
        }
    }
    
    public static boolean isWapDomai(final String url){
        // True when the URL contains SCHEME_WEEX_NATIVE_UAT anywhere, not only in the host part.
        if (TextUtils.isEmpty(url)||!url.contains(SCHEME_WEEX_NATIVE_UAT)) {
            return false;
        }
        return true;
    }
    
    public static String getWapUrlByNativeUrl(final String url){
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // String.replace swaps every occurrence of the native host for the wap host; a URL without
        // it comes back unchanged.
        return url.replace(SCHEME_WEEX_NATIVE_UAT,SCHEM_WEEX_WAP_UAT);
    }
   
}
