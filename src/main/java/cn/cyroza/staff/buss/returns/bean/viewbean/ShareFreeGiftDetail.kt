package cn.cyroza.staff.buss.returns.bean.viewbean

import com.google.gson.a.c

/**
 * Each argument has a default, so a missing quantity or amount reads as 0 and a missing name or
 * description as null.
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

        @c(a = "freeGiftName")
        val freeGiftName: String? = null,
        @c(a = "freeGiftQuantity")
        val freeGiftQuantity: Int = 0,
        @c(a = "freeGiftPrice")
        val freeGiftPrice: Double = 0.toDouble(),
        @c(a = "freeGiftPriceDesc")
        val freeGiftPriceDesc: String? = null,
        @c(a = "freeGiftShareAmount")
        val freeGiftShareAmount: Double = 0.toDouble(),
        @c(a = "freeGiftShareAmountDesc")
        val freeGiftShareAmountDesc: String? = null)
