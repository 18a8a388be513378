/*
 * Request parameters for the capacity query, sent as a mutable data class that extends the
 * retrofit2 BaseRequest type.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.request

import cn.cyroza.staff.buss.order.detail.record.bean.response.CustomerAddress
import retrofit2.BaseRequest

/**
 * Only startDate and customerAddress may be null.
 */
data class OrderRecordCapacityBean(var orderId: String, var commmerceItemId: String, var townCode: String,
                                   var startDate: String?, var flag: Int,
                                   var deliveryType: String,
                                   var customerAddress: CustomerAddress?) : BaseRequest()
