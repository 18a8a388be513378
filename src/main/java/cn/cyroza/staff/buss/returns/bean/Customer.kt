package cn.cyroza.staff.buss.returns.bean

/**
 *  用户信息
 * @param name 用户姓名
 * @param phone 用户电话
 */
data class Customer(
    val name: String? = "",
    val phone: String? = ""
)
