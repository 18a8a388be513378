/*
 * Immutable holder of a return reminder flag, its text and a separate tip, all nullable.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnTip(
        // 产商家拒收后是否有退货权：0-没有 1-有
        val fullDepositReturnRemindFlag: Int?,
        // 提示文案
        val fullDepositReturnRemindDesc: String?,
        val tipString: String?,
)
