package cn.cyroza.staff.buss.createorder.suipingbao.utils

import cn.cyroza.staff.buss.creord.utils.OrderTypeConstants

/**
 * Screen insurance orders (and the fleeting screen warranty) need the customer's proof pictures;
 * the other warranty orders need the customer's address instead.
 */
object YanBaoOrderTypeUtils {
    fun isSpbOrder(orderType: String?): Boolean =
        OrderTypeConstants.ORDER_FOR_SPB == orderType || OrderTypeConstants.ORDER_FOR_FLEETING_SCREEN_WARRANTY == orderType
}
