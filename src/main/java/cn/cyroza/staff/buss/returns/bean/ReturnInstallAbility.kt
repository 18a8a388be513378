/*
 * Install info as four nullable strings without defaults, so callers pass each one, null included.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnInstallAbility(
        //  安装类型
        var installMethod: String?,
        //   安装描述
        var installMethodDesc: String?,
        // 没有可以安装原因
        var donotInstallReasonName: String?,
        var installDetailDateTime: String?
)
