package cn.cyroza.staff.buss.order.detail.domain

/**
 * Only code and name are required; buttonUrl and tips default to empty.
 */
data class OrderDetailGoodsButton(
    val code: String,//	操作编码
    val name: String,//	操作名称
    val buttonUrl: String = "",//当类型为JUMP时跳转的url H5链接
    val tips: String = ""//取卡串号信息
) {}
