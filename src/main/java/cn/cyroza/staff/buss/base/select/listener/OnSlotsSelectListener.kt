/*
 * Callback that receives the selected time slot as a SelectSlotsBean.
 */
package cn.cyroza.staff.buss.base.select.listener

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean

/**
 * 时间片选中
 */
interface OnSlotsSelectListener {
    fun onSlotsSelected(slots: SelectSlotsBean)
}
