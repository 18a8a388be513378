package com.cyroza.sganalytics;

public class AnalyticsConfig {

    public static String configValue;
    /** The analytics id of this install (the SDK's anonymous id), sent with the login. */
    public static String distinctId;
}
