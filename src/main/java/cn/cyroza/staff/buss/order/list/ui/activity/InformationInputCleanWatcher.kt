/*
 * Toggles a clear icon for an information input: visible while the text is non-empty, gone once it
 * is emptied, evaluated after each change; the other two callbacks do nothing.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

internal class InformationInputCleanWatcher(private val cleanInput: ImageView) :TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().length == 0) {
            cleanInput.visibility = View.GONE
        } else {
            cleanInput.visibility = View.VISIBLE
        }
    }
}
