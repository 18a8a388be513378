/*
 * Gson-mapped data class describing one free gift in a return: its name, quantity, unit price and
 * the amount shared to it, each number paired with an optional description string.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments;
 * numbers start at zero and strings at null.
 */
data class ShareFreeGiftDetail(
        /**
         * freeGiftName : 高效洗碗机
         * freeGiftQuantity : 2
         * freeGiftPrice : 2360.0
         * freeGiftPriceDesc :
         * freeGiftShareAmount : 10.0
         * freeGiftShareAmountDesc :
         */

        @SerializedName("freeGiftName")
        val freeGiftName: String? = null,
        @SerializedName("freeGiftQuantity")
        val freeGiftQuantity: Int = 0,
        @SerializedName("freeGiftPrice")
        val freeGiftPrice: Double = 0.toDouble(),
        @SerializedName("freeGiftPriceDesc")
        val freeGiftPriceDesc: String? = null,
        @SerializedName("freeGiftShareAmount")
        val freeGiftShareAmount: Double = 0.toDouble(),
        @SerializedName("freeGiftShareAmountDesc")
        val freeGiftShareAmountDesc: String? = null)
