/*
 * Passes true to ViewItem and holds agree and disagree ViewReason lists, the chosen code and
 * reason, and agreeDelay defaulting to 0.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ViewReturnCoupon(val agreeReasons: List<ViewReason>? = emptyList(), val disagreeReasons: List<ViewReason>? = emptyList(),
                       var selectCode: String? = "", var selectReason: String? = "", var agreeDelay: Int? = 0):ViewItem(true)
