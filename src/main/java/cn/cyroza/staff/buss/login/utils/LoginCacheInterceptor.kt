/*
 * Encrypts values for the keys "login_account", "imsi1" and "imsi2" with GSecret when they are
 * written, and decrypts them when read. Values for every other key pass through unchanged.
 */
package cn.cyroza.staff.buss.login.utils

import com.cyroza.mcp.cache.text.sp.SpTextCache
import com.cyroza.mobile.frame.gsecret.GSecret

class LoginCacheInterceptor : SpTextCache.StringInterceptor{


    override fun getString(key: String?, value: String?): String? {
        // Null and empty values are returned unchanged, so GSecret never receives them; putString
        // does the same on writes.
        if (value.isNullOrEmpty()) {
            return value
        }
        return when(key) {
            "login_account" -> {
                GSecret.getInstance().decrypt(value)
            }
            "imsi1", "imsi2" -> {
                GSecret.getInstance().decrypt(value)
            }
            else -> {
                value
            }
        }
    }

    override fun putString(key: String?, value: String?): String? {
        if (value.isNullOrEmpty()) {
            return value
        }
        return when(key) {
            "login_account" -> {
                GSecret.getInstance().encrypt(value)
            }
            "imsi1", "imsi2" -> {
                GSecret.getInstance().encrypt(value)
            }
            else -> {
                value
            }
        }
    }

}
