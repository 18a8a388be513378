/*
 * Text watcher that hides the ImageView held in ref while the text is empty and shows it
 * otherwise; only afterTextChanged acts.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import kotlin.jvm.internal.Ref

class ClearIconTextWatcher internal constructor(private val ref: Ref.ObjectRef<*>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // ref.element is read on every change, so the view the ref holds at that moment is the one
        // toggled.
        if (s.toString().length == 0) {
            (ref.element as ImageView).visibility = View.GONE
        } else {
            (ref.element as ImageView).visibility = View.VISIBLE
        }
    }
}
