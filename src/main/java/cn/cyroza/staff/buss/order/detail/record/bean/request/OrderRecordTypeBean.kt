/*
 * Request parameters for the record type query, built from item, order, town and county codes plus
 * an optional customer address.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.request

import cn.cyroza.staff.buss.order.detail.record.bean.response.CustomerAddress
import retrofit2.BaseRequest

data class OrderRecordTypeBean(var commmerceItemId: String,
                               var orderId: String,
                               var townCode: String,
                               var countyCode: String,
                               var customerAddress: CustomerAddress?) : BaseRequest()
