/*
 * Holds key names for analytics values; SchemeHandler uses prePageNameKey as an intent extra name.
 */
package com.cyroza.ecmall.core.analysis;

public class AnalysisKeys {
    public static String intcmpKey = "intcmp";
    public static String prePageNameKey = "prePageName";
    public static String preProp1Key = "preProp1";
}
