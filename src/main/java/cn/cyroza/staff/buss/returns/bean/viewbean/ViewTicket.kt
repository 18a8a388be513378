/*
 * Every ticket field is nullable with a default; amount and type start at 0, but processType
 * starts at 2.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ViewTicket(var couponId:String? = "",var desc:String? = "",var state:String? = "",
                 var type:Int? = 0,var stateDesc:String? = "",var promotionRuleDesc:String? = "",
                 var ticketNo:String? = "",var amount:Int? = 0,var processType:Int? = 2):ViewItem(true)
