/*
 * Holds a card's name, mobile number and amount text for a return, each defaulting to null.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnCard(
    val cardName: String? = null,
    val cardMobileNo: String? = null,
    val returnCardUseAmountDesc: String? = null
)
