/*
 * Passes values for five fixed keys through GSecret: putString encrypts them on their way into the
 * SP text cache, and getString decrypts them on the way out. Any other key, a null key, and a null
 * or empty value are returned unchanged.
 */
package cn.cyroza.staff.buss.base.cache

import com.cyroza.mcp.cache.text.sp.SpTextCache
import com.cyroza.mobile.frame.gsecret.GSecret

/**
 * @description: 缓存SP的SecretString拦截器
 */
class SecretStringInterceptor : SpTextCache.StringInterceptor {
    /**
     * The key list here must match putString exactly, or a value would be read back still
     * encrypted, or decrypted though it was stored plain.
     */
    override fun getString(key: String?, value: String?): String? {
        if (value.isNullOrEmpty()){
            return value
        }
        if (key!=null){
            when(key){
                "organizationId",
                "positionCode",
                "nickName",
                "employeeId",
                "storeName"-> {
                   return GSecret.getInstance().decrypt(value)
                }
                else-> {
                   return value
                }
            }
        }else{
            return value
        }
    }

    override fun putString(key: String?, value: String?): String? {
        if (value.isNullOrEmpty()){
            return value
        }
        if (key!=null){
            when(key){
                "organizationId",
                "positionCode",
                "nickName",
                "employeeId",
                "storeName"-> {
                 return GSecret.getInstance().encrypt(value)
                }
                else-> {
                    return value
                }
            }
        }else{
            return value
        }
    }

}
