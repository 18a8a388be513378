/*
 * Narrows OnOptionItemListener by redeclaring optionSelectItem, which receives the chosen option
 * as an Int.
 */
package cn.cyroza.staff.buss.base.select.callback

import cn.cyroza.staff.buss.base.select.api.OnOptionItemListener

interface OnOptionSelectListener : OnOptionItemListener {

    /**
     * 选中后的操作
     */
    override fun optionSelectItem(option:Int)
}
