/*
 * Card usage on a return, with both a numeric amount and its text; the defaults are 0, 0.0 and
 * null, yet every field accepts null.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnCardInfo(
    val cardType: Int? = 0,
    val returnCardUseAmount: Double? = 0.0,
    val cardMobileNo: String? = null,
    val cardName: String? = null,
    val returnCardUseAmountDesc: String? = null
)
