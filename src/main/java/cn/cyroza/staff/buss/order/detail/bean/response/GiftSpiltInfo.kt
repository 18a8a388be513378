package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * <b>功能描述：</b>礼品<br>
 */
data class GiftSpiltInfo(val mainCommerceItemId: String,
                         val mainSkuName: String,
                         val giftInfos: List<GiftInfo>?,
                         val mainType: Int)
