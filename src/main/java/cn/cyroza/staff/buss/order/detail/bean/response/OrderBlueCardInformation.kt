package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * <b>功能描述：</b>蓝卡类别信息<br>
 */
data class OrderBlueCardInformation(val cardName: String, val cardNo: String)
