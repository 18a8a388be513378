/*
 * Entry point that records the debug flag and app key, loads the cached plugin list and then
 * starts the update check. It throws IllegalAccessException when no non-empty app key is known.
 */
package com.cyroza.mobile.weex.update;

import android.app.Application;
import android.text.TextUtils;

import com.cyroza.mobile.weex.core.cache.PluginListCache;
import com.cyroza.mobile.weex.update.service.UpdateService;

import java.util.HashMap;

/**
 * 使用方法：
 * 1; 在application启动时直接调用GWeexUpdate.init();
 * 2: 在params里传入你的appkey，key为ak;
 */
public class GWeexUpdate {

    private static final String TAG = GWeexUpdate.class.getName();
    private static final String APP_KEY_EMPTY_EXCEPTION = "app key is empty: ";
    public static String APPKEY = null;
    public static boolean DEBUG = false;

    public GWeexUpdate() {
    }

    /**
     * 仅调用检测更新方法；
     * @param application
     * @param params
     */
    public static void init(Application application, String environment, HashMap<String, String> params, boolean debug) throws IllegalAccessException {

        // Set first because the URL chosen inside checkUpdate reads this flag.
        DEBUG = debug;
        //如传了appkey，则将appkey进行保存
        if (params != null) {
            // With null params, APPKEY keeps whatever an earlier call stored, so the check below
            // can pass without a key in this call.
            APPKEY = params.get("ak");
        }

        if (TextUtils.isEmpty(APPKEY)) {
            throw new IllegalAccessException(APP_KEY_EMPTY_EXCEPTION + APPKEY);
        }

        PluginListCache.getInstance().load(application);

        //init update data
        UpdateService.getService(application).checkUpdate(params, environment);
    }

}
