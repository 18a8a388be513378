package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * <b>功能描述：</b>礼品<br>
 */
data class GiftInfo(val giftCommerceItemId: String,
                    val giftSkuName: String,
                    val giftPrice: String,
                    val giftQuantity: String,
                    val giftSplitAmount: String,
                    val promPrice: String,
                    val promDiscountPrice: String)
