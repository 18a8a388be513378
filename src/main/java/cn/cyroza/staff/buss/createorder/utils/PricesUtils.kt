/*
 * Number helpers for order prices that read amounts given as strings.
 */
package cn.cyroza.staff.buss.createorder.utils

import android.text.TextUtils
import java.math.BigDecimal

class PricesUtils {

    companion object {

        /**
         * Both values go through stringToDouble, so a blank or unparsable limit counts as 0 and
         * any positive amount then exceeds it.
         */
        fun isGreaterThanMaxMoney(money: String, maxMoney: String): Boolean {
            return stringToDouble(money) > stringToDouble(maxMoney)
        }

        /**
         * Empty or non-numeric input yields 0.0 instead of throwing, e.g. "abc" -> 0.0 and "12.5"
         * -> 12.5.
         */
        fun stringToDouble(str: String): Double {
            if (TextUtils.isEmpty(str)) {
                return 0.0
            }
            try {
                return str.toDouble()
            } catch (e: NumberFormatException) {
                return 0.0
            }
        }

        /**
         * Multiplies exactly through BigDecimal built from each value's string form, e.g. 0.1 and
         * 3 give "0.3" rather than a rounded double; a null operand returns an empty string.
         */
        fun bigDecimalMulti(one: Number?, two: Number?): String {
            return if (one != null && two != null) {
                BigDecimal(one.toString()).multiply(BigDecimal(two.toString())).toString()
            } else {
                ""
            }
        }
    }
}
