/*
 * Singleton over an SpTextCache file named "setting_test". Writes commit immediately. getInt
 * returns 0 for a missing key, which EnvironmentConfig reads as UAT.
 */
package cn.cyroza.staff.buss.base.util;

import cn.cyroza.staff.buss.base.app.AppBuss;

import com.cyroza.mcp.cache.text.TextCacheBuilder;
import com.cyroza.mcp.cache.text.sp.SpTextCache;

public class SettingsCache {

    private SpTextCache cache;
    /**
     * The volatile field and the double check in getInstance let other threads see a fully built
     * instance, while the lock is taken only around first creation.
     */
    private static volatile SettingsCache instance;

    /**
     * AppBuss.mApplication must be set before the first getInstance call.
     */
    private SettingsCache() {
        cache = new TextCacheBuilder(AppBuss.mApplication)
                .fileName("setting_test")
                .version(1)
                .buildSp();
    }
    public static SettingsCache getInstance() {
        if (instance == null) {
            synchronized (SettingsCache.class) {
                if (instance == null) {
                    instance = new SettingsCache();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        cache.putStringAndCommit(key, value);
    }

    public String getString(String key) {
        return cache.getString(key);
    }

    public void putInt(String key, int value) {
        cache.putIntAndCommit(key, value);
    }

    public int getInt(String key){
        return cache.getInt(key, 0);
    }

}
