package cn.cyroza.staff.buss.base.select.listener

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

/**
 * 时间选中确定回调
 */
interface OnTimeSelectClickListener {
    /**
     * 参数依次为：选中时间、选中时间片、选中Item位置
     */
    fun onTimeSelectClick(selectTimeOptions: SelectTimeBean, slots: SelectSlotsBean, position: Int)
}
