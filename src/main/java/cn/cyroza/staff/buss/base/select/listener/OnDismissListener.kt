/*
 * Callback invoked when the dialog is dismissed.
 */
package cn.cyroza.staff.buss.base.select.listener

/**
 * 弹框消失
 */
interface OnDismissListener {
    fun onDismiss()
}
