package com.cyroza.mobile.update.task.bean

import retrofit2.BaseRequest

/**
 * description：gome_update <br></br>
 */
class CheckUpdateRequest : BaseRequest() {
    /**
     * 版本大号
     */
    var bigVersion : String?   = null
    /**
     * 版本渠道信息 可选 没有可以传空
     */
    var channelName : String?  = null
    /**
     * 客户端UUID  可选 没有可以传空
     */
    var clientUUID :String?  = null
    /**
     * 手机IMEI号 可选 没有可以传空
     */
    var phoneImei: String?  = null
    /**
     * 手机Mac地址 可选 没有可以传空
     */
    var phoneMac: String?  = null
    /**
     * 手机号 可选 没有可以传空
     */
    var phoneNum: String?  = null
    /**
     * 平台
     */
    var platform: String?  = null
    /**
     * 屏幕分辨率 可选 没有可以传空
     */
    var screenResolution: String?  = null
    /**
     * 系统版本 可选 没有可以传空
     */
    var sysVersion: String?  = null

    /**
     * 版本登录token
     */
    var token: String?  = null
    /**
     * 版本号
     */
    var version: String? =null

    /**
     * mini版App标志，默认N
     */
    var mini: String = "N"

    /**
     * Defaults to 32 when the caller does not set it; systemAbi below has the same default.
     */
    var pkgAbi: Int = 32

    var systemAbi: Int = 32

    /**
     * Lists every field; mini is quoted because it is non-null and defaults to "N".
     */
    override fun toString(): String {
        return "CheckUpdateRequest(bigVersion=$bigVersion, channelName=$channelName, clientUUID=$clientUUID, phoneImei=$phoneImei, phoneMac=$phoneMac, phoneNum=$phoneNum, platform=$platform, screenResolution=$screenResolution, sysVersion=$sysVersion, token=$token, version=$version, mini='$mini', pkgAbi=$pkgAbi, systemAbi=$systemAbi)"
    }


}
