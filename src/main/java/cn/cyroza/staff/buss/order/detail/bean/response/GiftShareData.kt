package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * <b>功能描述：</b>礼品<br>
 */
data class GiftShareData(val orderId: String,
                         val shippingGroupId: String,
                         val giftSplitTotalAmount: String,
                         val mobileGiftSplitInfos: List<GiftSpiltInfo>?,
                         val giftSplitRuleUrl: String)
