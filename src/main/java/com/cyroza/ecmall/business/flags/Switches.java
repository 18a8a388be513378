/*
 * Two global static boolean flags, both false until some code sets them.
 */
package com.cyroza.ecmall.business.flags;

/**
 * Global feature switches.
 */
public class Switches {
    public static boolean active;

    public static boolean enabled;
}
