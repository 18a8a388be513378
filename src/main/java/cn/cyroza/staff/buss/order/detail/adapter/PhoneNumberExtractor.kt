/*
 * Scans text with one regex and returns every non-overlapping match in order, or an empty list; at
 * each start the alternatives are tried left to right.
 */
package cn.cyroza.staff.buss.order.detail.adapter

import java.util.regex.Pattern

/**
 * @ClassName PhoneNumberExtractor
 */
object PhoneNumberExtractor {

    @JvmStatic
    fun findPhoneNumbers(content: String): List<String> {
        val result = mutableListOf<String>()
        // i. 判断是否是8位或以上的数字
        // ii. 判断是否含有分隔符“-”或“空格”
        val m = Pattern.compile("\\d{8,}|\\d{3,4}[- ]\\d{7,8}|\\d{3}[- ]\\d{3}[- ]\\d{4}.\\d{1,4}|\\d{3}[- ]\\d{3}[- ]\\d{4}").matcher(content)
        while (m.find()){
            val find = m.group()
            result.add(find)
        }
        return result
    }
}
