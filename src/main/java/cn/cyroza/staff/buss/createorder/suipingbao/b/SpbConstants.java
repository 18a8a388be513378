/*
 * Shared string defaults: an extended-warranty order type and a page-entry source.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.b;

public class SpbConstants {
    /**
     * 默认的延保订单类型
     */
    public static String defaultOrderType = "2";
    /**
     * 进入创宝页面的来源
     */
    public static String cartSource = "app_cart";
}
