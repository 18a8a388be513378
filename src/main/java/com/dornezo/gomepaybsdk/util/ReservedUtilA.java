package com.dornezo.gomepaybsdk.util;

/**
 保留类A
 */
public class ReservedUtilA {
}
