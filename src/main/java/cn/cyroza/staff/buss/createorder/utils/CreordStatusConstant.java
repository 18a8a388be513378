/*
 * Order status code strings, each with an inline note on its meaning.
 */
package cn.cyroza.staff.buss.createorder.utils;

public class CreordStatusConstant {
    public static String STATUS_ONE = "1";  //允许下单
    public static String STATUS_SEVEN = "7"; //限购商品不允许下单
    public static String STATUS_EIGHT = "8"; //不能配送
}
