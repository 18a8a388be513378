package com.dornezo.gomepaybsdk.util;

/**
 预留类B
 */
public class ReservedUtilB {
}
