/*
 * Callback interface whose two methods each receive an Int position and return nothing.
 */
package cn.cyroza.staff.buss.promotion.checklist

interface CheckedPositionListener {
    fun onCheckClickListener(position: Int)
    fun getCurrentCheckedPosition(position: Int)

}
