/*
 * Formats money text for the return screens: a suffix test for zero amounts, and locale-based
 * two-decimal formatting used to build '-¥' strings. MoneyUtils exposes two of these as object
 * members.
 */
package cn.cyroza.staff.buss.returns.utils2

import java.text.NumberFormat

fun String.isZeroMoney(): Boolean {
    // Matching is by suffix, so "-¥0.00" counts as zero while "¥0.5" does not.
    return this.endsWith("¥0.00") || this.endsWith("¥0.0") || this.endsWith("¥0")
}

fun Double.formatMoney(): String {
    val nf = NumberFormat.getInstance()
    nf.maximumFractionDigits = 2
    nf.minimumFractionDigits = 2
    // For example, 3.456 gives "3.46".
    return nf.format(this)
}

fun formatNegativeMoney(money: Double): String {
    return "-¥${money.formatMoney()}"
}

/**
 * The helpers above under the name the return screens call them by: MoneyUtils.isZeroMoney(text),
 * MoneyUtils.formatNegativeMoney(money).
 */
object MoneyUtils {
    fun isZeroMoney(money: String) = money.isZeroMoney()

    fun formatNegativeMoney(money: Double) = cn.cyroza.staff.buss.returns.utils2.formatNegativeMoney(money)
}
