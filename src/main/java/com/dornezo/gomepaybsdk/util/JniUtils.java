/*
 * Loads native library gomepaycore when the class initialises; getKey's String comes from native
 * code.
 */
package com.dornezo.gomepaybsdk.util;

public class JniUtils {
    static {
        System.loadLibrary("gomepaycore");
    }

    public native static String getKey();
} // JniUtils
