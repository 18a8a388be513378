/*
 * Corrects the price typed into the dialog's et_inputprices field after each edit. Characters at
 * or below a space are trimmed from both ends, and digits past two decimals are dropped. A value
 * above 99999999.99 loses one character, preferably the one just inserted, as recorded by
 * onTextChanged. Corrections are written back with setText, which runs this watcher again on the
 * new text.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.utils.PricesUtils

/**
 * 价格输入监听器
 */
class PriceInputWatcher(private val dialogView: View) : TextWatcher {
    /**
     * Offset and length of the latest insertion, measured in the untrimmed text.
     */
    private var insertStart = 0
    private var insertCount = 0
    override fun afterTextChanged(s: Editable?) {
        var text = s.toString()
        var start = 0
        var end = text.length - 1
        var change = start
        // Phase 0 moves start past leading blanks, and phase 1 moves end back past trailing ones;
        // all-blank text yields an empty string.
        while (start <= end) {
            val index = if (change == 0) start else end
            val zeroChar = text[index] <= ' '
            if (change == 0) {
                if (!zeroChar) change = 1 else start++
            } else {
                if (zeroChar)
                    end--
                else {
                    break
                }
            }
        }

        text = text.subSequence(start, end + 1).toString()
        if (text.contains(".")) {

            // E.g. "12.3456": the dot is at 2, index is 5, and "12.34" is kept.
            val index = text.indexOf(".") + 3
            if (index < text.length) {
                text = text.substring(0, index)
                dialogView.findViewById<EditText>(R.id.et_inputprices).setText(text)
                dialogView.findViewById<EditText>(R.id.et_inputprices).setSelection(dialogView.findViewById<EditText>(R.id.et_inputprices).text.length)
            }
        }
        if (PricesUtils.isGreaterThanMaxMoney(text, "99999999.99")) {
            // Maps the last inserted character into trimmed coordinates; e.g. insertStart 3,
            // insertCount 1 and start 0 give cut 3.
            val cut = insertStart + insertCount - 1 - start
            val at = if (insertCount > 0 && cut in text.indices) cut else text.length - 1
            text = text.removeRange(at, at + 1)
            dialogView.findViewById<EditText>(R.id.et_inputprices).setText(text)
            dialogView.findViewById<EditText>(R.id.et_inputprices).setSelection(minOf(at, dialogView.findViewById<EditText>(R.id.et_inputprices).text.length))
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        insertStart = start
        insertCount = count
    }

}
