/*
 * Callback that receives the integer position of the selected item.
 */
package cn.cyroza.staff.buss.base.select.listener

/**
 * 选中item位置回调
 */
interface OnPositionSelectListener {

    fun onPositionSelected(position: Int)
}
