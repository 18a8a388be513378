/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: called
 * members only. Its cloud recognizer cannot be had, so recognition never starts and reports
 * "no network" (20001).
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
