/*
 * Shows the brand dialog input's clear icon while its text is non-empty and hides it when the text
 * becomes empty, re-checked after each edit; the before and during callbacks are left empty.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

internal class BrandDialogCleanInputWatcher(private val brandDialogCleanInput: ImageView) :TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().length == 0) {
            brandDialogCleanInput.visibility = View.GONE
        } else {
            brandDialogCleanInput.visibility = View.VISIBLE
        }
    }
}
