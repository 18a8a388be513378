/*
 * Helpers for red packet amounts: they parse text to doubles, treating empty or unparsable text as
 * zero, and compare an amount with a maximum on that basis. They also format doubles as text,
 * either dropping trailing zeros or rounding half-up to a DecimalFormat pattern.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils

import android.text.TextUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat

class RedPacketMoneyUtils {
    companion object {
        fun isGreaterThanMaxMoney(money: String, maxMoney: String): Boolean {
            val money1 = stringToDouble(money)
            val money2 = stringToDouble(maxMoney)
            return money1 > money2
        }

        /**
         * Returns 0.0 for empty or non-numeric text, so isGreaterThanMaxMoney counts a malformed
         * amount or maximum as zero.
         */
        fun stringToDouble(str: String): Double {
            var result = 0.00
            if (!TextUtils.isEmpty(str)) {
                try {
                    result = str.toDouble()
                } catch (e: NumberFormatException) {
                }
            }
            return result
        }

        //去掉尾部0
        fun trim0(isFormat: Boolean, num: Double, fractionDigit: Int): String? {
            // Uses the default locale's number format, so grouping separators and the decimal mark
            // follow the device locale unless isFormat is false.
            val df = NumberFormat.getInstance()
            df.maximumFractionDigits = fractionDigit //设置小数点后几位
            if (!isFormat) { // 表示不进行格式化
                df.isGroupingUsed = false
            }
            return df.format(num)
        }

        // 按给定格式四舍五入
        fun format(value: Double, pattern: String?): String? {
            val myFormat = DecimalFormat(pattern)
            // With pattern "0.00", 0.125 becomes "0.13".
            myFormat.roundingMode = RoundingMode.HALF_UP
            return myFormat.format(value)
        }
    }
}
