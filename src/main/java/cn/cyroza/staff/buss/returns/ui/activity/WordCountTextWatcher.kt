/*
 * Shows the live character count of an edit field against a fixed 150 in a text view.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.widget.TextView

class WordCountTextWatcher(private val textView: TextView) : TextWatcher {
    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // For example, 12 characters show as 12 in the first colour, then /150 in the second. The
        // 150 is not enforced here.
        val leftText = "<font color='#262c32'>${s.length}</font>" +
                "<font color='#919599'>/150</font>"
        textView.text = Html.fromHtml(leftText)
    }
}
