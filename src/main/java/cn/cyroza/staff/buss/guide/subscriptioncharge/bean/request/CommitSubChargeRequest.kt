/*
 * Form body for committing a recharge. Text fields start as empty strings and categoryInfo as an
 * empty list, so nothing is null unless null is assigned.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.bean.request

import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.IntentionClass

import retrofit2.BaseRequest

class CommitSubChargeRequest : BaseRequest(){
    //客户id
    var customerId: String? = ""
    //当前充值金额
    var amount: String? = ""
    //意向档位列表
    var categoryInfo: ArrayList<IntentionClass> = ArrayList()
    //预约金类型
    var depositCode: String? = ""
    var remark: String? = ""
    var positionCode: String? = ""
}
