package com.dornezo.gomepaybsdk.util;

/**
 * The pay gateway address set the SDK works against: 1 live, 2 test. The addresses themselves are
 * ApiUrls', which the host points at its own gateway.
 */
public class Env {
    private static int urlSet = 1;

    public static void switchUrl(int set) {
        urlSet = set;
    }
}
