/*
 * Holds the query parameters sent by queryProms; every field is nullable and starts as null.
 */
package cn.cyroza.staff.buss.foldreduction.bean.request

import retrofit2.BaseRequest

/**
 * 查询用优惠参数
 */
class QueryPromRequest : BaseRequest() {

    var customerType: String? = null
    var customerId: String? = null
    var businessType: String? = null
    var isFirst: String? = null
    var promIds: List<String>? = null

}
