/*
 * Shows or hides a clear-input icon after each edit, reading the icon through a shared
 * Ref.ObjectRef so it can be assigned after the watcher is created.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import kotlin.jvm.internal.Ref

/**
 * 输入为空时隐藏清除按钮
 */
class SearchCleanWatcher(private val cleanInput: Ref.ObjectRef<ImageView>) : TextWatcher{
    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isEmpty() == true){
            // Throws if the ref's element is still null, so the icon must be assigned before any
            // text change.
            cleanInput.element!!.visibility = View.GONE
        }else{
            cleanInput.element!!.visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
