/*
 * Holds one crash report with the app, device, hardware, network and user details the server's
 * crash-log interface expects, as a request built on ShareBaseRequest. Three fixed codes default
 * from the companion constants. Because these defaults sit between required parameters, a caller
 * that skips them must pass every later argument by name.
 */
package cn.cyroza.staff.crash.bean

import base.ShareBaseRequest

/**
 * 捕获异常数据，服务端接口的数据格式
 */
data class GCrashLogBean(
        // 软件版本号
        var softwareVersionCode :String,
        // 系统版本号
        var systemVersionCode :String,
        // 手机型号
        var phoneMobel :String,
        // 手机分辨率
        var phoneScreen :String,
        // 手机平台
        var phonePlatform :String,
        // 应用名称
        var appName :String,
        // 业务标示
        var platform_flag:String = DATA_PLATFORM_FLAG,
        // 异常日志
        var crashLogs :String,
        // 异常类型
        var log_type:String = DATA_LOG_TYPE,
        // 客户端类型
        var platform:String = DATA_PLATFORM,
        // 移动联网设备串码
        var imei :String,
        // CPU类型
        var cpuModel :String,
        // CPU核数
        var cpuNum :String,
        // CPU主频
        var cpuFrequency :String,
        // 网络状态
        var network :String,
        // 运行内存
        var ram :String,
        // 磁盘内存
        var disk:String,
        // 用户id
        var userId:String,
        // 渠道号
        var channel :String,
        // 屏幕尺寸
        var screenSize:String
):ShareBaseRequest(){

    /**
     * The flag, client-type and log-type codes here serve as constructor defaults.
     * DATA_PHONE_PLATFORM is not a default, so phonePlatform must always be passed explicitly.
     */
    companion object{
        // 业务标示
        const val DATA_PLATFORM_FLAG = "3"
        // 客户端类型
        const val DATA_PLATFORM = "1"
        // 异常类型
        const val DATA_LOG_TYPE = "0"
        // 手机平台
        const val DATA_PHONE_PLATFORM = "android"
    }
}
