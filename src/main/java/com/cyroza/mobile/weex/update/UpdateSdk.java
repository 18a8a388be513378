/*
 * Entry point that checks the app key from the given map, then loads the plugin list cache and
 * starts an update check with the same map and base URL.
 */
package com.cyroza.mobile.weex.update;

import android.app.Application;
import android.text.TextUtils;

import com.cyroza.mobile.weex.core.cache.PluginListCache;
import com.cyroza.mobile.weex.update.download.PluginUpdater;

import java.util.HashMap;

public class UpdateSdk {
    public static boolean debugMode;
    public static String appKey;
    private static final String TAG = "com.cyroza.mobile.weex.update.a";

    public static void init(Application application, String baseUrl, HashMap<String, String> data, boolean isDebug) throws IllegalAccessException {
        debugMode = isDebug;
        // When data is null, the static appKey keeps any value from an earlier init, so the empty
        // check can pass on a second call.
        if(data != null) {
            appKey = data.get("");
        }

        if(TextUtils.isEmpty(appKey)) {
            throw new IllegalAccessException("app key is empty: " + appKey);
        }

        // The cached plugin list is loaded before the updater is asked to check for updates.
        PluginListCache.getInstance().load(application);
        PluginUpdater.getInstance(application).checkUpdate(data, baseUrl);
    }
}
