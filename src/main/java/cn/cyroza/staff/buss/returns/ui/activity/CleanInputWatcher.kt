/*
 * Toggles a clear-input icon, shown while the text is non-empty and hidden when it is empty,
 * looking up the icon through the shared reference on every edit rather than holding it directly.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * 信息输入框清除按钮逻辑
 */
internal class CleanInputWatcher(private val cleanInput: Ref.ObjectRef<ImageView?>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // An empty string hides the icon; any character, even a space, shows it.
        if (s.toString().isEmpty()) {
            cleanInput.element!!.visibility = View.GONE
        } else {
            cleanInput.element!!.visibility = View.VISIBLE
        }
    }
}
