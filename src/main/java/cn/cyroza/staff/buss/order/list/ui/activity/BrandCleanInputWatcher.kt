/*
 * Shows the brand input's clear icon while the text is non-empty and hides it once the text
 * becomes empty, checked after each edit; the before and during hooks do nothing.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

internal class BrandCleanInputWatcher(private val brandCleanInput: ImageView) :TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().length == 0) {
            brandCleanInput.visibility = View.GONE
        } else {
            brandCleanInput.visibility = View.VISIBLE
        }
    }
}
