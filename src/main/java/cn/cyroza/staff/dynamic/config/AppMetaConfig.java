/*
 * Resolves the app key and app name from AndroidManifest meta-data, choosing the entry by build
 * type and, in debug builds, by the configured environment. It also parses URL query strings into
 * maps. In environment 0 the value is cached in SettingsCache on the first read, so later calls
 * return the cached value until it is cleared.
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

public class AppMetaConfig {
    /**
     * 读取 AndroidManifest 中 meta-data 的值，读取失败时返回 key 本身
     */
    public static String getMetaData(Context context, String k) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            // Bundle.getString yields null when the key is absent, so a missing entry returns
            // null. Only NameNotFoundException falls back to returning the key.
            String kvv = applicationInfo.metaData.getString(k);
            return kvv;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return k;
    }

    /**
     * 获取APP Key
     */
    public static String getAppKey(Context context) {
        return getAppKey(context, false);
    }

    /**
     * 获取App Name
     */
    public static String getAppName(Context context) {
        return getAppName(context, false);
    }

    /**
     * appKey，测试包按当前环境取值
     */
    public static String getAppKey(Context context, boolean isReinstall) {
        String appKey = getMetaData(context, "mcp_app_key");

        if (!EnvironmentConfig.isDebugBuild()) {
            ///直接返回正式包的 app_key
            return appKey;
        }

        // Environments 0 and 1 read their own meta-data entries; any other value falls through to
        // the release key.
        switch (EnvironmentConfig.getEnvironment()) {
            case 0:
                String uatAppKey = getMetaData(context, "mcp_app_key_uat");

                // isReinstall returns the manifest value directly and neither reads nor writes the
                // cache.
                if (isReinstall) {
                    return uatAppKey;
                }

                String appKeySp = SettingsCache.getInstance().getString("sp_key_app_key");

                // The first call stores the manifest value, and after that the cached one wins,
                // e.g. a cached "k1" is returned even if the manifest now holds "k2".
                if (TextUtils.isEmpty(appKeySp)) {
                    SettingsCache.getInstance().putString("sp_key_app_key", uatAppKey);
                } else {
                    uatAppKey = appKeySp;
                }
                return uatAppKey;
            case 1:
                return getMetaData(context, "mcp_app_key_pre");
            default:
                break;
        }
        return appKey;
    }

    /**
     * appName，测试包按当前环境取值
     */
    public static String getAppName(Context context, boolean isReinstall) {
        String appName = getMetaData(context, "mcp_app_name");


        if (!EnvironmentConfig.isDebugBuild()) {
            ///直接返回正式包的app  app_name
            return appName;
        }
        // Same selection as getAppKey, using the name entries and the sp_key_app_name cache slot.
        switch (EnvironmentConfig.getEnvironment()) {

            case 0:
                String uatAppName = getMetaData(context, "mcp_app_name_uat");

                if (isReinstall) {
                    return uatAppName;
                }
                ////debug 的时候
                String appNameSp = SettingsCache.getInstance().getString("sp_key_app_name");

                if (TextUtils.isEmpty(appNameSp)) {
                    SettingsCache.getInstance().putString("sp_key_app_name", uatAppName);
                } else {
                    uatAppName = appNameSp;
                }

                return uatAppName;

            case 1:
                return getMetaData(context, "mcp_app_name_pre");

            default:
                break;
        }
        return appName;
    }


    /**
     * Returns null for a null or empty string. Uri.getQueryParameter returns the decoded first
     * value, so "?a=1&a=2" gives a=1. getQueryParameterNames throws UnsupportedOperationException
     * for opaque URIs such as "mailto:x".
     */
    public static HashMap<String, String> parseQueryParams(String urlDemo) {

        if (TextUtils.isEmpty(urlDemo)) {
            Log.d("BaseDataUtil", "url empty");
            return null;
        }
        HashMap<String, String> result = new HashMap<>();
        Uri bUri = Uri.parse(urlDemo);
        Set<String> names = bUri.getQueryParameterNames();
        result.clear();
        for (String key : names) {
            result.put(key, bUri.getQueryParameter(key));
        }
        return result;
    }
}
