package cn.cyroza.staff.buss.returns.bean

/**
 * 退换货状态流转的一步: its name and state (-1 not reached, 0 current, 1 reached), as the step
 * indicator draws it.
 */
data class StepBean(var name: String? = null, var state: Int = -1)
