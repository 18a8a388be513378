/*
 * Mutable refund record for a return request; every field, including the amount, is a String.
 */
package cn.cyroza.staff.buss.returns.bean

data class RefundInfo(
    var refundId: String,
    var returnRequestId: String,
    var shippingGroupId: String,
    var refundReason: String,
    var refundMethod: String,
    var paymethod: String,
    var refundAmount: String,
    var refundState: String
)
