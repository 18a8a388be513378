/*
 * Reason entry holding nullable strings isSelected, code and desc, each defaulting to empty.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ViewReason(var isSelected: String? = "", var code: String? = "", var desc: String? = "")
