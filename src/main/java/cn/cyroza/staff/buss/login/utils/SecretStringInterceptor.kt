/*
 * Sits between the Sp text cache and its stored values, encrypting with GSecret's login key on
 * write and decrypting on read, for only the keys imsi1, imsi2 and login_account; other keys, a
 * null key and null or empty values pass through unchanged.
 */
package cn.cyroza.staff.buss.login.utils

import com.cyroza.mcp.cache.text.sp.SpTextCache
import com.cyroza.mobile.frame.gsecret.GSecret

class SecretStringInterceptor : SpTextCache.StringInterceptor {
    override fun getString(key: String?, value: String?): String? {
        var message: String? = value
        if (value.isNullOrEmpty()||key==null) {
            return message
        }
        // This key list must match the one in putString, or a value stored encrypted would come
        // back undecrypted.
        when (key) {
            "imsi1", "imsi2", "login_account" -> {
                message = GSecret.getInstance().decryptWithLoginKey(value)
            }
        }
        return message
    }

    override fun putString(key: String?, value: String?): String? {
        var message: String? = value
        if (value.isNullOrEmpty()||key==null) {
            return message
        }
        when (key) {
            "imsi1","imsi2","login_account" -> {
                message = GSecret.getInstance().encryptWithLoginKey(value)
            }
        }
        return message
    }
}
