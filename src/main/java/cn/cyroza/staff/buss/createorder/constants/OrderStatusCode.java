/*
 * Order status code strings, shared as public static fields.
 */
package cn.cyroza.staff.buss.createorder.constants;

public class OrderStatusCode {

    // 收银台
    public static String statusOne = "1";
    // 收银台
    public static String statusSeven = "7";
    // 收银台
    public static String statusEight = "8";

}
