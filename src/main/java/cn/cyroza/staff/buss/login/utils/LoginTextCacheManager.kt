/*
 * Lazily creates one shared manager and builds Sp text caches named "login" at version 2, whose
 * strings pass through SecretStringInterceptor on every read and write.
 */
package cn.cyroza.staff.buss.login.utils

import android.content.Context
import com.cyroza.mcp.cache.text.TextCacheBuilder
import com.cyroza.mcp.cache.text.sp.SpTextCache

class LoginTextCacheManager private constructor() {

    companion object {
        /**
         * Volatile lets a thread that sees a non-null instance outside the lock also see it fully
         * built; the second null check inside the lock stops two racing threads from each creating
         * one.
         */
        @Volatile
        private var instance: LoginTextCacheManager? = null
                private set

        fun get(): LoginTextCacheManager {
            if (instance == null) {
                synchronized(LoginTextCacheManager::class.java) {
                    if (instance == null) {
                        instance = LoginTextCacheManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     *
     * 构建Sp存储类
     *
     * @param context 上下文
     * @return SpTextCache
     */
    fun buildSpCache(context: Context): SpTextCache {
        // Each call builds a new cache object; the manager itself holds no fields.
        return TextCacheBuilder(context)
                .fileName("login")
                .version(2)
                .spCacheStringInterceptor(SecretStringInterceptor())
                .buildSp()
    }
}
