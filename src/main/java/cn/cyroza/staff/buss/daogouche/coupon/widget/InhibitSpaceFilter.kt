/*
 * Input filter that keeps an insertion as typed unless it contains a character from the pattern's
 * range, in which case the whole insertion becomes empty.
 */
package cn.cyroza.staff.buss.daogouche.coupon.widget

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

internal object InhibitSpaceFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // 含有中文字符的输入将被丢弃
        val check = "[^\\u4e00-\\u9fa5]+"
        val matches = Pattern.matches(check, source.toString())
        return if (source == null || source.isEmpty() || matches) null else ""
    }
}
