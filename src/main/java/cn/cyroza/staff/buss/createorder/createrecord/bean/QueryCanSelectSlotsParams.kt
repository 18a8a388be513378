/*
 * Request parameters for a selectable-slot query: item, customer and seller-bill identifiers plus
 * filters such as date, time type, delivery months and day. Every property defaults to null, so
 * callers set only what they need.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

import retrofit2.BaseRequest

class QueryCanSelectSlotsParams (
        var transportType: String? = null,
        var itemId: String? = null,
        var businessType: String? = null,
        var customerType: String? = null,
        var customerId: String? = null,
        var queryType: String? = null,
        var date: String? = null,
        var source: String? = null,
        var sellerBillId: String? = null,
        var timeType:String ? = null,
        var deliveryMonths: DeliveryMonthsParams? = null,
        var deliveryDay: String? = null
) : BaseRequest()
