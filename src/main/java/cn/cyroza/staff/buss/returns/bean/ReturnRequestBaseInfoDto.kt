/*
 * Holds one return request's basic fields in a mutable data class, pairing nullable text forms of
 * method and origin with required integer codes.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * Only status description, method, origin and the three order and shipment link ids may be null;
 * every other field must be given at construction.
 */
data class ReturnRequestBaseInfoDto(
    var returnRequestId: String, //  退货单id
    var shipId: String,
    var returnRequestStatus: String,
    var returnRequestStatusDesc: String?,//订单状态描述
    var returnType: String,//退货类型
    var returnRequestMethod: String?,
    var returnRequestMethodCode: Int,
    var invokeFrom: String?,
    var invokeFromCode: Int,
    var returnReason: String, //退货原因
    var returnIssuedProof: String, // 退货凭证
    var replOrderId: String?, //主订单号
    var orderId: String?, //子订单号
    var replShipId: String?, //主发货单id
    var storeId: String //门店id
)
