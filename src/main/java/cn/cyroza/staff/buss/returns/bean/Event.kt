package cn.cyroza.staff.buss.returns.bean

/**
 * EventBus通告
 * @param commerceItemId 父单行ID
 * @param from 来自waybill表示从运单中编辑，来自deliveryReceipt表示从派工编辑(即本地派工)，来自Returns表示从退货结果编辑
 */
class Event(
    val commerceItemId: String?,
    val from: String?
)
