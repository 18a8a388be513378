package cn.cyroza.staff.buss.returns.bean.viewbean

import com.google.gson.a.c

/**
 * Every parameter has a default, so the class also gets a no-argument constructor; type,
 * processType and amount default to 0.
 */
data class ReturnCouponsForm(
        @c(a = "couponId")
        val couponId: String? = null,
        @c(a = "desc")
        val desc: String? = null,
        @c(a = "type")
        val type: Int = 0,
        @c(a = "stateDesc")
        val stateDesc: String? = null,
        @c(a = "processType")
        val processType: Int = 0,
        @c(a = "amount")
        val amount: Int = 0,
        @c(a = "promotionRuleDesc")
        val promotionRuleDesc: String? = null,
        @c(a = "ticketNo")
        val ticketNo: String? = null,
        @c(a = "state")
        val state: String? = null
)
