/*
 * Holds the parameters sent by selectProm, with the chosen promotions as PromItem entries.
 */
package cn.cyroza.staff.buss.foldreduction.bean.request

import retrofit2.BaseRequest

/**
 * 选择优惠参数
 */
class SelectPromRequest : BaseRequest() {

    var customerType: String? = null
    var customerId: String? = null
    var businessType: String? = null
    var promList: List<PromItem>? = null

}
