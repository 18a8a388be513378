/*
 * Callback invoked when the back button is pressed.
 */
package cn.cyroza.staff.buss.base.select.listener

/**
 * 返回按钮回调
 */
interface OnBackListener {
    fun onBackListener()
}
