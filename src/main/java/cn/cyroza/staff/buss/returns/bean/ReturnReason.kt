package cn.cyroza.staff.buss.returns.bean

/**
 *
 * 获取退货原因列表
 *
 */
data class ReturnReason(
    val reasons: List<Reason> = emptyList()
    )
