/*
 * Holds the module's version string in a public static field that is not final.
 */
package com.cyroza.mobile.login;

public class VersionInfo {
    public static String VERSION = "145.0.1";
}
