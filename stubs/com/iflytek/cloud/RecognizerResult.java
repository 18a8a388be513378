/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: called
 * members only. Its cloud recognizer cannot be had, so recognition never starts and reports
 * "no network" (20001).
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
