package cn.cyroza.staff.buss.order.detail.domain

//预售订单-支付信息
data class OrderDetailPresellPayAmountInfo(
    val shippingCost: String,//运费金额
    val shippingCostDesc: String,//运费金额说明
    val depositAmount: String,//定金支付金额
    val depositAmountDesc: String,//定金支付金额说明
    val depositExpandAmount: String,//活动支付金额
    val depositExpandAmountDesc: String,//活动支付金额说明
    val balanceAmount: String,//尾款支付金额
    val balanceAmountDesc: String,//尾款支付金额说明
    val balanceExpandAmount: String,//尾款支付活动金额
    val balanceExpandAmountDesc: String,//尾款支付活动金额说明
    val orderAmount: String,//当前商品应付总金额
    val orderAmountDesc: String,//当前商品应付总金额说明
    val stateCode: String,//当前订单所处状态码
    val goodsNum: String,
    val paymentAmountDesc: String,
    val discountAmount: Number,
    val discountAmountDesc: String,
    val allowanceRatioAmount: String,//尾款支付费率金额
    val allowanceRatioAmountDesc: String//尾款支付费率金额说明
) : OrderDetailBase()
