/*
 * Like OnTimeSelectClickListener, except both beans may be null and an Int position is passed as
 * well.
 */
package cn.cyroza.staff.buss.base.select.callback

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

interface OnTimeSlotClickListener {

    /**
     * 选中具体时间后的通知
     */
    fun onTimeSelectClick(selectTimeOptions: SelectTimeBean?, slots: SelectSlotsBean?, position: Int)
}
