/*
 * Wraps a non-null customer list that defaults to empty when omitted.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnCustomer(
    val customers: List<Customer> = emptyList()
)
