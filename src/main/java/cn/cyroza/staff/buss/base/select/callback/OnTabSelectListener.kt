/*
 * One-method callback that receives an Int identifying the selected tab.
 */
package cn.cyroza.staff.buss.base.select.callback

open interface OnTabSelectListener {
    fun onTabSelect(which: Int)
}
