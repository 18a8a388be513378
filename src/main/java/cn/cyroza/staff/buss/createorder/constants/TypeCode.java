/*
 * Type code string, shared as a public static field.
 */
package cn.cyroza.staff.buss.createorder.constants;

public class TypeCode {

    // 美分期 类型code
    public static String typeThree = "3";

}
