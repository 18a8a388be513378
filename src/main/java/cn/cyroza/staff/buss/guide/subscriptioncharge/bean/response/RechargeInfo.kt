/*
 * Title and description text for the recharge page; both stay null until filled.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response

import java.io.Serializable

class RechargeInfo:Serializable {
    var rechargeTitle :String? = null//充值页面标题
    var rechargeDesc:String?= null//充值页面文案描述
}
