/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: called
 * members only. Its cloud recognizer cannot be had, so recognition never starts and reports
 * "no network" (20001).
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /** Keeps the init parameters ("appid=..."); there is no engine to start. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
