/*
 * Loads native library gomepaycoresc when the class initialises; getKey's String comes from native
 * code.
 */
package com.dornezo.gomepaybsdk.util;

public class JniUtilsto {
    static {
        System.loadLibrary("gomepaycoresc");
    }

    public native static String getKey();
} // JniUtilsto
