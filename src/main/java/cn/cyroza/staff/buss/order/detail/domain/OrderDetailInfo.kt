/*
 * Holds the fields of one order's detail record, covering its state, payment expiry, delivery,
 * installation and service history, and the assigned staff, as a single value object.
 */
package cn.cyroza.staff.buss.order.detail.domain

/**
 * A data class extending OrderDetailBase. Only payExpiryTime and isHasAddress are var and can
 * change after construction. isHasAddress defaults to true, and the last three nullable fields
 * default to an empty string, so callers may omit them.
 */
data class OrderDetailInfo(
    val orderId: String,  // 订单号
    val shippingGroupId: String,
    val stateCode: String,
    val stateDesc: String,
    val orderDesc: String,
    var payExpiryTime: Long,
    val memberCardId: String,
    val lastOrderDeliveryHistory: String,
    val lastOrderDeliveryHistoryTime: String,
    val lastOrderInstallHistory: String,
    val lastOrderInstallHistoryTime: String,
    val isSplit: String,  //是否拆单
    var isHasAddress: Boolean = true,  //是否有地址
    val deliveryStaffName: String, //配送人姓名
    val deliveryStaffImg: String,
    val deliveryStaffPhone: String,
    val installStaffName: String, // 安装姓名
    val installStaffImg: String,
    val installStaffTelephone: String,
    val lastOrderServiceHistory: String?,
    val lastOrderServiceHistoryTime: String?,
    val serviceDetailUrl: String? = "",
    val orderSource: String? = "",
    val warrantyGoodDesc: String? = ""
) : OrderDetailBase()
