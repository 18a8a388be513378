/*
 * Implemented to receive a cancel notification; the callback takes no arguments.
 */
package cn.cyroza.staff.buss.base.select.callback

interface OnCancelListener {
    fun onCancelCallBack()
}
