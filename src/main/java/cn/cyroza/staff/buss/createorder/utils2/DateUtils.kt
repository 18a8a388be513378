/*
 * Top-level helpers, exposed to Java as the class DateUtils, that convert between date strings and
 * epoch-millisecond text using a Simplified Chinese locale. Both helpers catch every exception and
 * return a fallback.
 */
@file:JvmName("DateUtils")

package cn.cyroza.staff.buss.createorder.utils2

import android.text.TextUtils

import cn.cyroza.staff.buss.createorder.createrecord.ui.CreateOrderBuildFileActivity

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Null, empty or unparseable input all return "0".
 */
fun String?.dateToTimestamp(formatType: String): String {
    return try {
        if (TextUtils.isEmpty(this)) {
            "0"
        } else {
            val simpleFormatter = SimpleDateFormat(formatType, Locale.SIMPLIFIED_CHINESE)
            simpleFormatter.parse(this).time.toString()
        }
    } catch (e: Exception) {
        "0"
    }
}

fun formatTimestamp(timestamp: Long, formatType: String): String {
    return try {
        // Any exception from longToDate or from formatting returns an empty string.
        val date = CreateOrderBuildFileActivity.longToDate(timestamp, formatType)
        val sdf = SimpleDateFormat(formatType, Locale.SIMPLIFIED_CHINESE)
        sdf.format(date)
    } catch (e: Exception) {
        ""
    }
}
