package com.cyroza.mcp.wap;

/**
 * Wap容器的全局开关
 */
public class GWapConstants {
    /** Debug builds set this at start-up; it turns on the web view's debugging aids. */
    public static boolean GOME_DEBUG = false;
}
