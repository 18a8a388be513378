package cn.cyroza.staff.buss.returns.bean

/**
 * 退货确认界面实体信息
 */
data class ViewConfirm(
    val refundTotalDesc: String,//退款总额

    //退款钱包
    val refundDepositDesc: String? = null, //保证金
    val refundBeanDesc: String? = null,//退还豆

    //会员扣减
    val chargeBeanDesc: String? = null, //扣减豆
    val chargeDeductDesc: String? = null, //扣减抵扣券金额
    val chargeGiftShareDesc: String? = null,  //扣减赠送给他人抵扣券
)
