/*
 * Response to a recharge commit, adding the id of the new recharge.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class CommitSubChargeResponse:MResponse() {
    var rechargeId:String?=""
}
