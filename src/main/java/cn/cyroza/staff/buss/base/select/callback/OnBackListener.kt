/*
 * Single callback that a listener implements to learn that the back key was pressed.
 */
package cn.cyroza.staff.buss.base.select.callback

interface OnBackListener {
    /**
     * 返回键监听
     */
    fun onBackListener()
}
