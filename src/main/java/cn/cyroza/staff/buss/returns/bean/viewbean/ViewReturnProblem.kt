/*
 * Holds a single nullable content string, defaulting to empty, and passes true to ViewItem.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ViewReturnProblem(var content: String? = ""):ViewItem(true)
