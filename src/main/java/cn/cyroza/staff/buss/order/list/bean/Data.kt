/*
 * Wraps one PreItemInfo and serves as the payload type of ChoiceTypeListBean.
 */
package cn.cyroza.staff.buss.order.list.bean

data class Data(
    var preItemInfo:PreItemInfo
)
