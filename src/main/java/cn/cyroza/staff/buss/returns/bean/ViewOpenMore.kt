package cn.cyroza.staff.buss.returns.bean

/**
 * 展开视图
 */
data class ViewOpenMore(
    var displayAllDeductAmountDesc: String? = null,
    var gomeBean: ViewGomeBean? = null,
    var shareFreeGift: ViewShareFreeGiftBean? = null,
    var jjhgItem: ViewJjhgBean? = null
)
