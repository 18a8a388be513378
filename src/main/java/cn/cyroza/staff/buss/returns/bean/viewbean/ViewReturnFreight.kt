/*
 * Passes true to ViewItem; freightTip defaults to empty, but agree has no default and must be
 * given.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ViewReturnFreight(var freightTip: String? = "",var agree:Int?):ViewItem(true)
