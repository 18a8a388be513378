package cn.cyroza.staff.buss.creord.utils;

/**
 * The kinds of warranty order that the screen-insurance order screen builds (the page's
 * "selleBillType"): screen insurance, extended warranty, and the fleeting screen warranty.
 */
public class OrderTypeConstants {
    public static final String ORDER_FOR_SPB = "1";
    public static final String ORDER_FOR_YANBAO = "7";
    public static final String ORDER_FOR_FLEETING_SCREEN_WARRANTY = "8";
    /** The kind an order has when the page names none. */
    public static final String DEFAULT_TYPE = ORDER_FOR_SPB;
    public static final String DEFAULT_YANBAO_ORDER_TYPE = ORDER_FOR_SPB;
}
