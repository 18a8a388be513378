/*
 * Recharge page data: header info, intention categories, deposit types and a jump URL. Both lists
 * are nullable, so they may be absent rather than empty.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class SubChargeHomeInfoResponse : MResponse() {
    //充值主信息
    var rechargeInfo: RechargeInfo? = null
    //意向分类
    var intentCategory: MutableList<IntentionClass>? = null

    //预约金类型
    var depositType: MutableList<SubscriptionCategory>? = null

    //跳转链接
    var promSkipUrl: String? = ""
}
