/*
 * Home-info payload holding intent tags, deposit rule, promotion link and categories. Every field
 * is nullable.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class SubNewProductHomeInfoResponse : MResponse() {
    var intentCategory: List<NewProductReservationIntentionBean>? = null //线索意向
    var rechargeInfo: NewProductReservationInfo? = null //押金规则
    /**
     * Defaults to an empty string, while the other fields default to null.
     */
    var promSkipUrl: String? = "" //活动跳转页面
    var depositType: List<NewProductSubscriptionCategory>? = null //品类信息
}
