package cn.cyroza.staff.buss.createorder.widgets

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * @description : 输入过滤器，不匹配规则的输入按清空处理
 */
internal object SpaceInhibitFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // text without spaces passes; a space is refused (the rule was empty: every input was refused)
        var regex = "[^ ]+"
        var pattern = Pattern.matches(regex, source.toString())
        if (source.isNullOrEmpty() || pattern) {
            return null
        } else {
            return ""
        }
    }
}
