/*
 * Contract for receiving chosen filter values, or a reset signal, from a filter screen.
 */
package cn.cyroza.staff.buss.guidefilter.callback

import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean

interface FilterCallback {
    fun onFilterSelected(pricePainter: String, origin: String, orderSources: String, filters: List<GuideProductBean.SpecialFilterCon>?)
    fun onReset()

}
