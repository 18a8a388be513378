/*
 * Callback that receives the chosen time together with its chosen time slot.
 */
package cn.cyroza.staff.buss.base.select.listener

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

/**
 * 时间及时间片选中
 */
interface OnTimeSlotsSelectListener {
    fun onTimeSlotsSelected(time: SelectTimeBean, slots: SelectSlotsBean)
}
