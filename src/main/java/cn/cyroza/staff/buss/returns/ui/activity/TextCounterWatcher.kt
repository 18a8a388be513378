/*
 * Keeps a counter label in step with an edited text by rewriting it after each change as the
 * current length followed by a fixed /150 limit.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.widget.TextView

class TextCounterWatcher(private val editTextNum: TextView) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Example: with 12 characters the label reads 12/150, the count and the limit drawn in two
        // different font colours.
        editTextNum.text = Html.fromHtml("<font color='#262c32'>" + s.length + "</font>" + "<font color='#919599'>" + "/150" + "</font>");
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }
}
