/*
 * Holds a promotion type string and a typeTip text, both nullable.
 */
package cn.cyroza.staff.buss.foldreduction.bean.viewbean

class PromTypeViewBean(
    var type: String? = null,
    var typeTip: String? = null
) : PromBaseViewBean()
