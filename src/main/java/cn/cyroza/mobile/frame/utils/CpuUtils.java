/*
 * Declares a public class with no fields or methods.
 */
package cn.cyroza.mobile.frame.utils;

public class CpuUtils {
}
