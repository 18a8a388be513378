package cn.cyroza.staff.buss.returns.bean

/**
 * 送货和安装信息
 */
data class Delivery(
    val showSelectPickupDateTimeFlag: String? = "",
    val storeCode: String? = "",
    val masloc: String? = "",
    val town: String? = "",
    val commerceItemId: String? = ""
)
