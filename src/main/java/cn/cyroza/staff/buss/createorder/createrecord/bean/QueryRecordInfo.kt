/*
 * Response model for a queried record. It is a data class extending MResponse, so equals,
 * hashCode, copy and toString are generated over the constructor properties.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * The properties are non-null and have no defaults, so every one must be supplied when an instance
 * is built.
 */
data class QueryRecordInfo(var orderId: String,//订单号
                           var customerAddress: ArrayList<CustomerAddress>,
                           var memberCardId: String,
                           var deliveryType: String,//送货方式	70需货物,80线上物流 71到店自提 72其他
                           var transportInfo: TransportInfo,
                           var name: String,// 姓名
                           var installInfo: InstallInfo,
                           var commerceitem: CommerceItem,
                           var mobile: String,
                           var reordType: Int // 1:配送  2:回访  3:投诉
                          ) : MResponse()
