package cn.cyroza.staff.buss.returns.bean.viewbean

import com.google.gson.annotations.SerializedName

/**
 * @param cardType 卡类型
 * @param returnCardUseAmountDesc 退卡使用信息
 * @param returnCardUseAmount 退款金额 | 使用的卡金额
 * @param cardMobileNo 卡号
 * @param cardName 卡名称
 */
data class ReturnCardInfo(
        val cardType:Int?=0,
        @SerializedName(value = "returnCardUseAmount",alternate = ["itemShareAmount"])
        val returnCardUseAmount:Double?=0.0,
        @SerializedName(value = "cardMobileNo",alternate = ["cardNo"])
        val cardMobileNo:String?= null,
        val cardName:String?= null,
        @SerializedName(value = "returnCardUseAmountDesc",alternate = ["itemShareAmountDesc"])
        val returnCardUseAmountDesc:String?= null
)
