/*
 * Holds one action button on an order detail: its operation code and label, marketing flag, sort
 * value, optional cancel and pay tips, and the recording flag. Fields that name the target item
 * are var, so they can be reassigned after construction.
 */
package cn.cyroza.staff.buss.order.detail.domain

/**
 * Callers may omit the last three fields, which then default to empty strings.
 */
data class OrderDetailButton(
    val code: String,//	操作编码
    val name: String,//	操作名称
    val isPromotion: String,//	营销准入标识是否营销准入
    val sort: String,//	排序
    val cancleOrderTip: String?,//取消订单提示
    val payOrderTip: String?,
    val isTempCard:Int,
    val isSelectMode: String,
    var commerceItemId: String,
    var skuNo: String,
    var shippingMethod: String,
    var type: String,
    val needRecordFlag: String, //是否需要录音：Y-需要录音， N或为空，不需要录音

    val isSeeInvoice: String = "", //是否支持看回单，0:不支持，1:支持
    val buttonUrl: String = "",//当类型为JUMP时跳转的url H5链接
    val tips: String = "",//取卡串号信息

    ) {
}
