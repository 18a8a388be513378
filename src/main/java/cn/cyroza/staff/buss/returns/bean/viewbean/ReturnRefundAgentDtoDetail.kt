package cn.cyroza.staff.buss.returns.bean.viewbean

import cn.cyroza.staff.buss.returns.bean.JjhgItemBean
import com.google.gson.a.c

data class ReturnRefundAgentDtoDetail(
	/*最多可退*/
	@c(a = "maxRefundAmount") val maxRefundAmount: Double = 0.0,
	/*建议可退*/
	@c(a = "suggestRefundAmount") val suggestRefundAmount: Double = 0.0,
	/*建议可退描述*/
	@c(a = "suggestRefundAmountDesc") val suggestRefundAmountDesc: String = "",
	/*使用优惠券（不含运费）*/
	@c(a = "deductCouponisuse") val deductCouponisuse: Double? = 0.0,
	/*使用国美券*/
	@c(a = "deductGomeBeanAmount") val deductGomeBeanAmount: Double? = 0.0,
	/*总扣减费用*/
	@c(a = "allDeductAmount") val allDeductAmount: Double = 0.0,
	/*共摊赠品*/
	@c(a = "freeGiftShareAmount") val freeGiftShareAmount: Double = 0.0,
	/*共摊赠品描述*/
	@c(a = "freeGiftShareAmountDesc") val freeGiftShareAmountDesc: String? = null,
	/*明细扣减费用合计*/
	@c(a = "displayAllDeductAmount") val displayAllDeductAmount: Double = 0.0,
	/*超出金额说明*/
	@c(a = "displayAllDeductAmountDesc") val displayAllDeductAmountDesc: String? = null,
	/*共摊赠品详情*/
	@c(a = "shareFreeGiftList") val shareFreeGiftList: List<ShareFreeGiftDetail>? = null,
	/*国美的退款金额*/
	@c(a = "returnGomeBeanAgentDto") val returnGomeBeanAgentDto: ReturnGomeBeanAgentDtoDetail? = null,
	/*国美券的抵扣描述*/
	@c(a = "deductGomeBeanDesc") val deductGomeBeanDesc: String? = null,
	/*国美券应退多少 说明*/
	@c(a = "gomeBeanAnswer") val gomeBeanAnswer: String? = null,
	/*退款计算说明*/
	@c(a = "refundAmountAnswer") val refundAmountAnswer: String? = null,
	/*所有活动的总折扣金额*/
	@c(a = "totalDisAmount") val totalDisAmount: Double = 0.0,
	/*应退赠品金额说明*/
	@c(a = "shareFreeGiftAnswer") val shareFreeGiftAnswer: String? = null,
	/*使用国美券详细扣减*/
	@c(a = "gomeBeanAllDesc") val gomeBeanAllDesc: String? = null,
	/*使用优惠券详细扣减*/
	@c(a = "deductCouponisuseDesc") val deductCouponisuseDesc: String? = null,
	/*优惠券退回列表*/
	@c(a = "returnCoupons") val returnCoupons: List<ReturnCouponsForm>? = null,
	/*使用优惠券のdesc*/
	@c(a = "deductCouponisuseAllDesc") val deductCouponisuseAllDesc: String? = null,
    /*活动使用券说明*/
    @c(a = "freezeCouponAnswer") val freezeCouponAnswer: String? = null,
    @c(a = "installmentPayAmount") val installmentPayAmount: Double? = 0.0,//分期手续费
    @c(a = "jjhgShareTotalAmount") val jjhgShareTotalAmount:Double? = 0.0,//摊销换购金额
    @c(a = "jjhgShareTotalAmountDesc") val jjhgShareTotalAmountDesc:String? = "",//摊销换购金额说明
    @c(a = "jjhgShareAnswer")val jjhgShareAnswer:String?="",//摊销换购金额分摊说明
    @c(a = "shareJjhgItemList") val shareJjhgItemList:List<JjhgItemBean>? = null,
    @c(a = "deductCouponGomeBeanNumberDesc")val deductCouponGomeBeanNumberDesc:String?=null,
    @c(a = "finalDeductCouponAmountDesc")val finalDeductCouponAmountDesc:String?=null,
    @c(a = "totalGomeBean") val totalGomeBean:Int?=0,
    @c(a = "totalGomeBeanDesc")val totalGomeBeanDesc:String?=null,
    @c(a = "returnDepositAmount")val returnDepositAmount:Double?=0.0,
    @c(a = "validRefundDetailAmount")val validRefundDetailAmount:Double?=0.0,
    val needTotalGomeBeanNum:Int? = 0,//申请退款时需要退回的国美券
    val needTotalGomeBeanNumDesc:String?=null,//退国美券描述
    val deductCouponisuseGomeBeanNumDesc:String?=null,//扣减国美券描述
    val returnDepositAmountDesc:String?=null,//退定金描述
    val sharePayGomeBeanNumberDesc:String?=null,//使用国美券描述
    val allDeductAmountDesc:String?=null,//总扣减描述
    val shareAmountDesc:String?=null,//共摊描述
    val shippingAmount:String?=null//运费描述
)
