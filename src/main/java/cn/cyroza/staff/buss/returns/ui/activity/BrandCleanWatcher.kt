/*
 * Shows a clear-input icon while the watched text is non-empty and hides it when empty, reading
 * the icon from the reference's element on each edit, so that element must be set before the first
 * edit.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * 品牌清除按钮逻辑
 */
internal class BrandCleanWatcher(private val brandCleanInput: Ref.ObjectRef<ImageView?>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the string "null" here, which is non-empty, so the icon would be
        // shown.
        if (s.toString().isEmpty()) {
            brandCleanInput.element!!.visibility = View.GONE
        } else {
            brandCleanInput.element!!.visibility = View.VISIBLE
        }
    }
}
