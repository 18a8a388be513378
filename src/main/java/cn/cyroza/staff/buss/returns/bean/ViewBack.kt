/*
 * Refund amounts default to 0.0 and the display flag to false.
 */
package cn.cyroza.staff.buss.returns.bean

data class ViewBack(
    var amount: Double? = 0.0,//余额退款
    var beanBack: Double? = 0.0,//国美豆
    var isVisibility: Boolean = false//是否展示
)
