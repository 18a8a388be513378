/*
 * Adapts a two-argument lambda to OnTimeSelectClickListener, passing the selected time options and
 * slots through unchanged and in the same order.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener

class TimeSelectClickAction(private val action: (SelectTimeBean, SelectSlotsBean) -> Unit)
    : OnTimeSelectClickListener {
    override fun onTimeSelectClick(
        selectTimeOptions: SelectTimeBean,
        slots: SelectSlotsBean
    ) {
        // Whatever action throws propagates to the caller of onTimeSelectClick.
        action(selectTimeOptions, slots)
    }
}
