/*
 * Trims an EditText's text while typing so a number keeps at most two decimals, does not start
 * with a point and has nothing after a leading zero but a point. Text that passes goes to the
 * afterCheck hook for subclasses.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 保留两位小数的输入组件
 */
open class DecimalInputWatcher(val editext: EditText) : TextWatcher {

    fun checkContent(content: String, editext: EditText): Boolean {
        if (content.contains(".")) {
            // The cut stops two characters past the point: for "12.345" the point is at 2, so
            // cutEnd is 5 and the field becomes "12.34".
            val cutEnd = content.indexOf(".") + 3
            if (cutEnd < content.length) {
                val str = content.substring(0, cutEnd)
                // setText fires this watcher again with the trimmed text, and returning false
                // keeps afterCheck from seeing the text before it was cut.
                editext.setText(str)
                editext.setSelection(str.length)
                return false
            }
        }
        // A zero followed by anything but a point, such as "05", is cut back to "0".
        if (content.length > 1 && "0" == content.substring(0, 1) && "." != content.substring(1, 2)) {
            val str = content.substring(0, 1)
            editext.setText(str)
            editext.setSelection(str.length)
            return false
        }
        return true
    }

    override fun afterTextChanged(s: Editable?) {
        val content = s.toString()
        if (checkContent(content, editext)) {
            afterCheck(content)
        }
    }

    open fun afterCheck(content: String) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString().startsWith(".")) {
            editext.setText("")
            return
        }
    }

}
