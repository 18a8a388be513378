package cn.cyroza.staff.buss.returns.bean

/**
 * 辅证电子券
 */
data class Certificate
/**
 * @param code 辅证电子券号码
 * @param desc 商品名称
 * */
(
    val desc: String? = "",
    val code: String? = "",
    val isIsSelected: Boolean = false
)
