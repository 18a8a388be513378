/*
 * Receives the chosen date entry and time slot together once a specific time is picked; both
 * arguments are non-null.
 */
package cn.cyroza.staff.buss.base.select.callback

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

interface OnTimeSelectClickListener {
    /**
     * 选中具体时间后的通知
     */
    fun onTimeSelectClick(selectTimeOptions: SelectTimeBean,slots: SelectSlotsBean)
}
