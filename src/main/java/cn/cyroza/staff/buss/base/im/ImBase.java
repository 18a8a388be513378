/*
 * Declares an empty public class with no fields or methods.
 */
package cn.cyroza.staff.buss.base.im;

public class ImBase {
}
