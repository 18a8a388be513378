/*
 * Adapts the time slot picker's callback to a Kotlin function. The chosen time option and slot are
 * passed to onSelected unchanged and in the same order.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.listener.OnTimeSlotsSelectListener

class ReturnApplyTimeSlotListener(private val onSelected: (SelectTimeBean, SelectSlotsBean) -> Unit) : OnTimeSlotsSelectListener {
    override fun onTimeSlotsSelected(selectTimeOptions: SelectTimeBean, slots: SelectSlotsBean) {
        onSelected(selectTimeOptions, slots)
    }
}
