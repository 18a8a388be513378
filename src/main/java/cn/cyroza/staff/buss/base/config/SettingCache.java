/*
 * Process-wide settings store over a SharedPreferences-backed text cache in the file
 * "setting_test", created once through double-checked locking; EnvConfig2 keeps the selected
 * environment type here.
 */
package cn.cyroza.staff.buss.base.config;

import com.cyroza.mcp.cache.text.TextCacheBuilder;
import com.cyroza.mcp.cache.text.sp.SpTextCache;

import cn.cyroza.staff.buss.base.app.BaseApplication;

public class SettingCache {

	private static volatile SettingCache instance;

	private SpTextCache cache;

	private SettingCache() {
		cache = new TextCacheBuilder(BaseApplication.instance)
				.fileName("setting_test")
				.version(1)
				.buildSp();
	}

	public static SettingCache getInstance() {
		if (null == instance) {
			synchronized (SettingCache.class) {
				if (null == instance) {
					instance = new SettingCache();
				}
				return instance;
			}
		}
		return instance;
	}

	public void putString(String key,String value) {
		// Commits at once, so a value written just before EnvConfig2 exits the app is still there
		// on the next start.
		cache.putStringAndCommit(key, value);
	}

	public String getString(String key) {
		return cache.getString(key);
	}

	public void putInt(String key,int value) {
		cache.putIntAndCommit(key, value);
	}

	public int getInt(String key) {
		// A missing key reads as 0.
		return cache.getInt(key, 0);
	}

}
