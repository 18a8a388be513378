/*
 * Holds one type code string with an inline note on its meaning.
 */
package cn.cyroza.staff.buss.createorder.utils;

public class CreordTypeConstant {
    public static String TYPE_THREE = "3";  //实体卡
}
