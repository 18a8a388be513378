/*
 * Option-selection callback that redeclares the inherited optionSelectItem as an abstract method
 * taking an integer option.
 */
package cn.cyroza.staff.buss.base.select.listener

import cn.cyroza.staff.buss.base.select.api.OnOptionItemListener

/**
 * 对话框选中
 */
interface OnOptionSelectListener : OnOptionItemListener {
    override fun optionSelectItem(option: Int)
}
