package com.cyroza.mobile.frame.gcrash.exceptioncrash;

/**
 * 备注：意外状况Exception
 */
public class CrashException extends Exception {
    private String message;

    /**
     * The message stays in this class's own field and is not passed to Exception, so getMessage()
     * returns null.
     */
    public CrashException(String message) {
        this.message = message;
    }
}
