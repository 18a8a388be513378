/*
 * Resolves the app key and app name from manifest meta-data, choosing entries by build type and
 * environment, and splits URL query strings into maps. Both getters read through getMetaData:
 * release builds use the base entries, while debug builds pick the pre or uat entries by
 * EnvironmentConfig.getEnvironment(). On the uat path, a value kept in SettingsCache takes
 * precedence over the manifest, and the first call seeds that cache from the manifest.
 */
package cn.cyroza.staff.dynamic.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.SettingsCache;

import java.util.HashMap;
import java.util.Set;

public class AppConfigUtil {
    
    /**
     * Reads a string from the application's meta-data bundle; if the package lookup fails, the
     * requested name itself is returned, and a missing entry yields null.
     */
    public static String getMetaData(Context c, String name) {
        ApplicationInfo appinfo;
        String result = name;
        try {
            appinfo = c.getPackageManager().getApplicationInfo(c.getPackageName(),
                    PackageManager.GET_META_DATA);
            result = appinfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Delegates with isRealMeta false, so in environment 0 of a debug build the SettingsCache
     * value is preferred.
     */
    public static String getAppKey(Context context){
        return getAppKey(context, false);
    }
    
    public static String getAppName(Context context){
        return getAppName(context, false);
    }

    public static String getAppKey(Context context, boolean isRealMeta) {
        String appkey = getMetaData(context, "mcp_app_key");
        if (!EnvironmentConfig.isDebugBuild()) {
            return appkey;
        } else {
            // Environment 1 switches to the pre entry, 0 takes the uat path, and any other value
            // keeps the base mcp_app_key.
            int type = EnvironmentConfig.getEnvironment();
            if (type != 0) {
                if (type == 1) {//pre环境
                    appkey = getMetaData(context, "mcp_app_key_pre");
                }

            } else {
                String test_app_key_meta = getMetaData(context, "mcp_app_key_uat");
                // isRealMeta returns the manifest uat value directly, without reading or writing
                // the cache.
                if (isRealMeta) {
                    appkey = test_app_key_meta;
                } else {
                    appkey = SettingsCache.getInstance().getString("sp_key_app_key");
                    // An empty cache entry is seeded with the manifest uat value, so later calls
                    // return the stored value until that entry changes.
                    if (TextUtils.isEmpty(appkey)) {
                        SettingsCache.getInstance().putString("sp_key_app_key", test_app_key_meta);
                        appkey = test_app_key_meta;
                    } 
                }
            }
        }
        return appkey;
    }

    /**
     * Same selection as getAppKey, using the mcp_app_name entries and the sp_key_app_name cache
     * entry.
     */
    public static String getAppName(Context context, boolean isRealMeta) {
        String appName = getMetaData(context, "mcp_app_name");
        if (!EnvironmentConfig.isDebugBuild()) {
            return appName;
        } else {
            int type = EnvironmentConfig.getEnvironment();
            if (type != 0) {
                if (type == 1) {//pre环境
                    appName = getMetaData(context, "mcp_app_name_pre");
                }
            } else {
                String test_app_name_meta = getMetaData(context, "mcp_app_name_uat");
                if (isRealMeta) {
                    appName = test_app_name_meta;
                } else {
                    appName = SettingsCache.getInstance().getString("sp_key_app_name");
                    if (TextUtils.isEmpty(appName)) {
                        SettingsCache.getInstance().putString("sp_key_app_name", test_app_name_meta);
                        appName = test_app_name_meta;
                    }
                }
            }
        }
        return appName;
    }
    
    /**
     * Returns null for a null or empty URL; otherwise maps each query parameter name to its first
     * value, so ?x=1&x=2&y=3 gives x=1 and y=3.
     */
    public static HashMap<String, String> parseQueryParams(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.d("BaseDataUtil", "url empty");
            return null;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        Uri uri = Uri.parse(url);
        Set<String> queryParamKeys = uri.getQueryParameterNames();
        paramsMap.clear();
        for (String keys : queryParamKeys) {
            paramsMap.put(keys, uri.getQueryParameter(keys));
        }
        return paramsMap;
    }
}
