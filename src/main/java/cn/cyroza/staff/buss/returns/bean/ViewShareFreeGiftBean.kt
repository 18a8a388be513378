package cn.cyroza.staff.buss.returns.bean

/**
 * 赠品视图
 */
data class ViewShareFreeGiftBean(
    var shareFreeGiftAnswer: String? = "",
    var freeGiftShareAmountDesc: String? = null,
    var shareProduct:List<ViewShareProduct>? = emptyList(),
    var shareFreeGiftTip: String? = null,
    var shareFreeGiftUrl: String? = null
)
