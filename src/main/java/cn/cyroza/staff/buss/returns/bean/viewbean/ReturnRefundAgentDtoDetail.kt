/*
 * Holds the refund-calculation breakdown for a return: the maximum and suggested refund amounts,
 * the separate deductions (coupons, bean counts, shared gifts, jjhg sharing, installment fees,
 * deposit), and a text description beside most figures. Gson fills an instance from a JSON
 * response, matching each key named in @SerializedName. Fields without the annotation fall back to
 * their own names, which gives the same keys here. The nested lists and
 * ReturnGomeBeanAgentDtoDetail are filled the same way.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

import cn.cyroza.staff.buss.returns.bean.JjhgItemBean
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can call it and then overwrite only the keys present in the JSON. An amount missing from the
 * response therefore reads as 0.0, a bean count as 0, and a text as null or empty. Nullable
 * amounts such as deductCouponisuse start at 0.0 but may still arrive as null, so callers must
 * handle both cases.
 */
data class ReturnRefundAgentDtoDetail(
	/*最多可退*/
	@SerializedName("maxRefundAmount") val maxRefundAmount: Double = 0.0,
	/*建议可退*/
	@SerializedName("suggestRefundAmount") val suggestRefundAmount: Double = 0.0,
	/*建议可退描述*/
	@SerializedName("suggestRefundAmountDesc") val suggestRefundAmountDesc: String = "",
	/*使用优惠券（不含运费）*/
	@SerializedName("deductCouponisuse") val deductCouponisuse: Double? = 0.0,
	/*使用国美券*/
	@SerializedName("deductGomeBeanAmount") val deductGomeBeanAmount: Double? = 0.0,
	/*总扣减费用*/
	@SerializedName("allDeductAmount") val allDeductAmount: Double = 0.0,
	/*共摊赠品*/
	@SerializedName("freeGiftShareAmount") val freeGiftShareAmount: Double = 0.0,
	/*共摊赠品描述*/
	@SerializedName("freeGiftShareAmountDesc") val freeGiftShareAmountDesc: String? = null,
	/*明细扣减费用合计*/
	@SerializedName("displayAllDeductAmount") val displayAllDeductAmount: Double = 0.0,
	/*超出金额说明*/
	@SerializedName("displayAllDeductAmountDesc") val displayAllDeductAmountDesc: String? = null,
	/*共摊赠品详情*/
	@SerializedName("shareFreeGiftList") val shareFreeGiftList: List<ShareFreeGiftDetail>? = null,
	/*国美的退款金额*/
	@SerializedName("returnGomeBeanAgentDto") val returnGomeBeanAgentDto: ReturnGomeBeanAgentDtoDetail? = null,
	/*国美券的抵扣描述*/
	@SerializedName("deductGomeBeanDesc") val deductGomeBeanDesc: String? = null,
	/*国美券应退多少 说明*/
	@SerializedName("gomeBeanAnswer") val gomeBeanAnswer: String? = null,
	/*退款计算说明*/
	@SerializedName("refundAmountAnswer") val refundAmountAnswer: String? = null,
	/*所有活动的总折扣金额*/
	@SerializedName("totalDisAmount") val totalDisAmount: Double = 0.0,
	/*应退赠品金额说明*/
	@SerializedName("shareFreeGiftAnswer") val shareFreeGiftAnswer: String? = null,
	/*使用国美券详细扣减*/
	@SerializedName("gomeBeanAllDesc") val gomeBeanAllDesc: String? = null,
	/*使用优惠券详细扣减*/
	@SerializedName("deductCouponisuseDesc") val deductCouponisuseDesc: String? = null,
	/*优惠券退回列表*/
	@SerializedName("returnCoupons") val returnCoupons: List<ReturnCouponsForm>? = null,
	/*使用优惠券のdesc*/
	@SerializedName("deductCouponisuseAllDesc") val deductCouponisuseAllDesc: String? = null,
    /*活动使用券说明*/
    @SerializedName("freezeCouponAnswer") val freezeCouponAnswer: String? = null,
    @SerializedName("installmentPayAmount") val installmentPayAmount: Double? = 0.0,//分期手续费
    @SerializedName("jjhgShareTotalAmount") val jjhgShareTotalAmount:Double? = 0.0,//摊销换购金额
    @SerializedName("jjhgShareTotalAmountDesc") val jjhgShareTotalAmountDesc:String? = "",//摊销换购金额说明
    @SerializedName("jjhgShareAnswer")val jjhgShareAnswer:String?="",//摊销换购金额分摊说明
    @SerializedName("shareJjhgItemList") val shareJjhgItemList:List<JjhgItemBean>? = null,
    @SerializedName("deductCouponGomeBeanNumberDesc")val deductCouponGomeBeanNumberDesc:String?=null,
    @SerializedName("finalDeductCouponAmountDesc")val finalDeductCouponAmountDesc:String?=null,
    @SerializedName("totalGomeBean") val totalGomeBean:Int?=0,
    @SerializedName("totalGomeBeanDesc")val totalGomeBeanDesc:String?=null,
    @SerializedName("returnDepositAmount")val returnDepositAmount:Double?=0.0,
    @SerializedName("validRefundDetailAmount")val validRefundDetailAmount:Double?=0.0,
    val needTotalGomeBeanNum:Int? = 0,//申请退款时需要退回的国美券
    val needTotalGomeBeanNumDesc:String?=null,//退国美券描述
    val deductCouponisuseGomeBeanNumDesc:String?=null,//扣减国美券描述
    val returnDepositAmountDesc:String?=null,//退定金描述
    val sharePayGomeBeanNumberDesc:String?=null,//使用国美券描述
    val allDeductAmountDesc:String?=null,//总扣减描述
    val shareAmountDesc:String?=null,//共摊描述
    val shippingAmount:String?=null//运费描述
)
