package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * 售后协议返回对象
 * @property isSendEmail 是否发送成功(Y发送成功，其余情况不成功)
 */
data class WarrantyAgreementResult(val isSendEmail: String)
