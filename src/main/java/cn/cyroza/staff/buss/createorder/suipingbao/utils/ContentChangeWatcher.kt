package cn.cyroza.staff.buss.createorder.suipingbao.utils

import android.text.Editable
import android.text.TextWatcher

import cn.cyroza.staff.buss.createorder.suipingbao.callback.ActionCallback

/**
 * Reports every change of a field's text to the callback, which rechecks the form.
 */
class ContentChangeWatcher(private val callback: ActionCallback?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        callback?.onAction()
    }
}
