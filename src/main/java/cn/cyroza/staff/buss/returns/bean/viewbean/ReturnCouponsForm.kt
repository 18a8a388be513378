/*
 * Maps one coupon entry of a return from JSON via Gson, with each serialized key equal to its
 * property name.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, so absent keys
 * leave the Strings null and the Ints at 0.
 */
data class ReturnCouponsForm(
        @SerializedName("couponId")
        val couponId: String? = null,
        @SerializedName("desc")
        val desc: String? = null,
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("stateDesc")
        val stateDesc: String? = null,
        @SerializedName("processType")
        val processType: Int = 0,
        @SerializedName("amount")
        val amount: Int = 0,
        @SerializedName("promotionRuleDesc")
        val promotionRuleDesc: String? = null,
        @SerializedName("ticketNo")
        val ticketNo: String? = null,
        @SerializedName("state")
        val state: String? = null
)
