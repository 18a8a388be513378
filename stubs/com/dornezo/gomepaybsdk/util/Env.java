// Stand-in for the cashier's pay SDK: the pay servers it talks to (1 live, 2 test); it keeps the choice.
package com.dornezo.gomepaybsdk.util;

public class Env {
    public static int urlSet = 1;

    public static void switchUrl(int set) {
        urlSet = set;
    }
}
