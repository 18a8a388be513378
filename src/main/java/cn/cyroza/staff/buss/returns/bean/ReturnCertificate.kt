package cn.cyroza.staff.buss.returns.bean

/**
 * 退货申请--提货证 单据列表vo
 */
data class ReturnCertificate(
    val returnCertificate: List<Certificate> = emptyList()
)
