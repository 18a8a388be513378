package com.cyroza.sganalytics;

public class AnalyticsConfig {

    public static String configValue;
}
