/*
 * Carries bean counts for a return, parsed by Gson, plus a flag for whether deduction is agreed;
 * keys match property names.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

import com.google.gson.annotations.SerializedName

/**
 * Counts are nullable and default to 0: a missing key leaves 0, but an explicit JSON null sets
 * null, so callers must handle both.
 */
data class ReturnGomeBeanAgentDtoDetail(
        @SerializedName("promotionGomeBeanNumber")
        val promotionGomeBeanNumber: Int?=0,
        @SerializedName("payDLGiftGomeBeanNumber")
        val payDLGiftGomeBeanNumber: Int?=0,
        @SerializedName("appriseGiftGomeBeanNumber")
        val appriseGiftGomeBeanNumber: Int?=0,//评价赠送的国贝
        @SerializedName("allGiftGomeBeanNumber")
        val allGiftGomeBeanNumber: Int?=0,//可能赠送的国贝
        @SerializedName("accountAvailableGomeBeanNumber")
        val accountAvailableGomeBeanNumber: Int?=0,//可用的国贝,从国贝账户
        @SerializedName("needReturnGomeBeanNumber")
        val needReturnGomeBeanNumber: Int?=0,
        @SerializedName("agreeDeductFlag")
        val agreeDeductFlag: Boolean=false,
        @SerializedName("sharePayGomeBeanNumber")
        val sharePayGomeBeanNumber: Int?=0,
        @SerializedName("pendingBuyGomeBeanNumber")
        val pendingBuyGomeBeanNumber: Int?=0//当前购买获得的国贝数
)
