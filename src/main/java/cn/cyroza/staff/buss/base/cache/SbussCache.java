/*
 * Wraps one shared SpTextCache in a lazily created singleton and exposes typed put and get calls
 * on it. Every put goes through a commit method of the cache, while boolean and int reads take a
 * default; StaffUserCache builds on these calls.
 */
package cn.cyroza.staff.buss.base.cache;

import cn.cyroza.staff.buss.base.app.AppBuss;

import com.cyroza.mcp.cache.text.TextCacheBuilder;
import com.cyroza.mcp.cache.text.sp.SpTextCache;

public class SbussCache {

  private static volatile SbussCache instance;
  /**
   * Built when the singleton is constructed, so AppBuss.mApplication must already hold the
   * application at the first getInstance call.
   */
  private SpTextCache cache = new TextCacheBuilder(AppBuss.mApplication).fileName("sbuss").version(4).spCacheStringInterceptor(new
      SecretStringInterceptor()).buildSp();

  private SbussCache() {

  }

  /**
   * Double-checked locking on the volatile field creates exactly one instance even when threads
   * race.
   */
  public static SbussCache getInstance() {
      if (instance == null) {
          synchronized (SbussCache.class) {
              if (instance == null) {
                  instance = new SbussCache();
              }
              return  instance;
          }
      }
      return  instance;
  }

  public SpTextCache getCache() {
    return cache;
  }

  /**
   * Returns the value passed in, not a value read back from the cache.
   */
  public boolean putBoolean(String key, boolean value) {
    cache.putBooleanAndCommit(key, value);
    return value;
  }

  public boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  public boolean getBoolean(String key, boolean defValue) {
    return cache.getBoolean(key, defValue);
  }


  public void putString(String key, String value) {
    cache.putStringAndCommit(key, value);
  }

  /**
   * Takes alternating keys and values, as saveUser passes them.
   */
  public void putStrings(String... keyValues) {
    cache.putStringAndCommit(keyValues);
  }

  public String getString(String key) {
    return cache.getString(key);
  }

  public void putInt(String key, int value) {
    cache.putIntAndCommit(key, value);
  }

  public int getInt(String key, int defValue) {
    return cache.getInt(key, defValue);
  }

}
