/*
 * Holds the order source code and the app_cart source string as static String fields.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.constant;

/**
 * <p>Description:订单／下单来源常量定义
 * <p/>
 */
public class OrderSourceConstant {
    /**
     * 订单来源
     */
    public static String ORDER_SOURCE_CODE = "2";

    public static String APP_CART_SOURCE = "app_cart";

}
