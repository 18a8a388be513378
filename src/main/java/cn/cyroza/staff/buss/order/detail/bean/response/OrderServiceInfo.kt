package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * 服务单信息：服务类型、服务时间、有效期提示、服务类型描述
 */
data class OrderServiceInfo(
        val serviceType: Int?,
        val serviceDate: String?,
        val validDateTips: String?,
        val serviceTypeDesc: String?)
