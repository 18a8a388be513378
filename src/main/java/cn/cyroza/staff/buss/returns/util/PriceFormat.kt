/*
 * Formats prices with exactly two decimals using the default locale, and builds or recognises
 * yuan-prefixed price strings.
 */
package cn.cyroza.staff.buss.returns.util

import java.text.NumberFormat

fun Double.formatPrice(): String {
    val format = NumberFormat.getInstance()
    format.maximumFractionDigits = 2
    format.minimumFractionDigits = 2
    return format.format(this)
}

fun formatNegativePrice(price: Double): String {
    return "-¥${price.formatPrice()}"
}

fun String.isZeroPrice(): Boolean {
    // Only the suffix is checked, so a signed string such as "-¥0.00" also counts as zero.
    return endsWith("¥0.00") || endsWith("¥0.0") || endsWith("¥0")
}
