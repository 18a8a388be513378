/*
 * Lazily creates one shared holder that builds SharedPreferences-backed text caches under a fixed
 * file name and cache version. The launch screens read and write their first-launch flag through
 * these caches.
 */
package cn.cyroza.staff.launch.cache;

import android.content.Context;

import com.cyroza.mcp.cache.text.TextCacheBuilder;
import com.cyroza.mcp.cache.text.sp.SpTextCache;

public class LaunchCache {

    //sp的文件名 和 缓存版本的标志
    private static final String KEY_SP_NAME_VERSION = "GomeLaunch" ;
    private static final int CACHE_VERSION_CODE = 1 ;

    /**
     * 单例模式
     */
    private static volatile LaunchCache instance;
    public static LaunchCache getInstance() {
        if (instance == null) {
            synchronized (LaunchCache.class) {
                if (instance == null) {
                    instance = new LaunchCache();
                }
            }
        }
        return instance;
    }
    private LaunchCache(){}

    /**
     * 创建text的缓存对象(sp)
     */
    public SpTextCache createTextCache(Context context) {
        // Builds a new cache object on every call, and each one points at the same file name and
        // version.
        return new TextCacheBuilder(context).fileName(KEY_SP_NAME_VERSION).version(CACHE_VERSION_CODE).buildSp();
    }

}
