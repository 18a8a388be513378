/*
 * Gives one shared LoginCacheHolder and builds an SpTextCache under file name "login", version 2,
 * whose string reads and writes go through LoginCacheInterceptor.
 */
package cn.cyroza.staff.buss.login.utils

import android.content.Context
import com.cyroza.mcp.cache.text.TextCacheBuilder
import com.cyroza.mcp.cache.text.sp.SpTextCache

class LoginCacheHolder private constructor() {

    companion object {
        @Volatile
        private var instance: LoginCacheHolder? = null

        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * creating an instance.
         */
        fun getInstance(): LoginCacheHolder {
            if (instance == null) {
                synchronized(LoginCacheHolder::class.java) {
                    if (instance == null) {
                        instance = LoginCacheHolder()
                    }
                }

            }
            return instance!!
        }
    }


    fun createCache(context: Context): SpTextCache {
        return TextCacheBuilder(context)
            .fileName("login")
            .version(2)
            .spCacheStringInterceptor(LoginCacheInterceptor())
            .buildSp()
    }

}
