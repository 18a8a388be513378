package cn.cyroza.staff.buss.returns.bean.response

/**
 * 订单信息
 */
data class OrderInformation(
        val id: String? = "",
        val number: String? = "",
        val name: String? = "",
        val phone: String? = "",
        val time: String? = "",
        var status: String? = "",
        var source: String? = ""
)
