package cn.cyroza.staff.buss.returns.bean.viewbean

import com.google.gson.a.c

/**
 * Counts are nullable but default to 0, so readers must handle both null and 0; agreeDeductFlag
 * alone is non-null, defaulting to false.
 */
data class ReturnGomeBeanAgentDtoDetail(
        @c(a = "promotionGomeBeanNumber")
        val promotionGomeBeanNumber: Int?=0,
        @c(a = "payDLGiftGomeBeanNumber")
        val payDLGiftGomeBeanNumber: Int?=0,
        @c(a = "appriseGiftGomeBeanNumber")
        val appriseGiftGomeBeanNumber: Int?=0,//评价赠送的国贝
        @c(a = "allGiftGomeBeanNumber")
        val allGiftGomeBeanNumber: Int?=0,//可能赠送的国贝
        @c(a = "accountAvailableGomeBeanNumber")
        val accountAvailableGomeBeanNumber: Int?=0,//可用的国贝,从国贝账户
        @c(a = "needReturnGomeBeanNumber")
        val needReturnGomeBeanNumber: Int?=0,
        @c(a = "agreeDeductFlag")
        val agreeDeductFlag: Boolean=false,
        @c(a = "sharePayGomeBeanNumber")
        val sharePayGomeBeanNumber: Int?=0,
        @c(a = "pendingBuyGomeBeanNumber")
        val pendingBuyGomeBeanNumber: Int?=0//当前购买获得的国贝数
)
