package cn.cyroza.staff.buss.login.widget

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

/**
 * Rejects any inserted text that contains a character in the range U+4E00–U+9FA5 by returning an
 * empty replacement, and otherwise returns null so the text is kept.
 */
internal object ChineseInputFilter: InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (source.length == 0) {
            // 删除等特殊字符，直接返回
            return null
        }
        val pattern = "[^\\u4e00-\\u9fa5]+"
        val p = Pattern.compile(pattern)
        val m = p.matcher(source.toString())
        // The match covers the whole source, not just start..end: "ab" matches, so null keeps it,
        // while "a中" does not, so the insertion is dropped.
        return if (!m.matches()) {
            ""
        } else null
    }
}
