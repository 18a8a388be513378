/*
 * Clears the whole EditText whenever its text begins with a zero once surrounding whitespace is
 * ignored, so a value cannot start with 0.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 防止首位输入0
 */
open class LeadingZeroWatcher(val editext: EditText) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val content = s.toString()
        var st = 0
        var end = content.length -1
        var ss = true
        // Moves st forward and then end backward past characters at or below a space. This is the
        // same rule String.trim uses, and all-blank text leaves an empty string.
        while (st <= end) {
            val checkIndex = if (ss) st else end
            val checkChar = content[checkIndex] <= ' '
            if (ss) {
                if (checkChar) {
                    st++
                    continue
                }
                ss = false
            } else {
                if (checkChar) {
                    end--
                    continue
                }
                break
            }
        }
        val checkContent = content.subSequence(st, end + 1).toString()
        // Any leading zero clears the field, so "0.5" is rejected as well.
        if (checkContent.startsWith("0")) {
            editext.setText("")
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
