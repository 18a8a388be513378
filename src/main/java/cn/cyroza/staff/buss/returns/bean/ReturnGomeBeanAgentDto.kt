/*
 * Three fields without defaults; only agreeDeductFlag is non-nullable.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnGomeBeanAgentDto(
        var needReturnGomeBeanNumber: String?,
        var agreeDeductFlag: String,
        var sharePayGomeBeanNumber: Int?
)
