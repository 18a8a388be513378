package cn.cyroza.staff.buss.returns.bean

/**
 * 赠品视图分摊产品
 */
data class ViewShareProduct(
    var amount: String? = null,
    var name: String? = "",
    var num: Int? = 0,
    var money: String? = null
)
