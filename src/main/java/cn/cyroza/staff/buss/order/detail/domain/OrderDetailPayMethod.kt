/*
 * Bundles one order's payment fields, string refund flag and shipping-group list as an order
 * detail section; only orderId, isRefundOrder and shippingGroupList are non-nullable.
 */
package cn.cyroza.staff.buss.order.detail.domain

import cn.cyroza.staff.buss.order.detail.bean.response.OrderDetailShippingGroupItem

data class OrderDetailPayMethod(
        val payMethod: String?,//支付方式
        val orderId: String,//订单号
        val shippingGroupId: String?,//发货单编号
        val isRefundOrder: String,//是否退款单
        val shippingGroupList: List<OrderDetailShippingGroupItem>,//发货单信息
        val paymentWay: String?,
        val identificationCode: String?//标识码
) : OrderDetailBase()
