/*
 * Install method option; every field has a default value.
 */
package cn.cyroza.staff.buss.returns.bean

data class SupportInstallMethod(
    val installMethodCode: Int? = 0,
    val installMethodName: String? = "",
    val operateFlag: String? = "",
    val limitTime: String? = "",
    var isSelect: String? = ""
)
