package com.cyroza.mobile.frame.gcrash.exceptioncrash;

/**
 * 备注：意外状况Exception
 */
public class CrashException extends Exception {
    private String message;

    /**
     * The message is kept in this class's own field and also passed to Exception, so getMessage()
     * returns it.
     */
    public CrashException(String message) {
        super(message);
        this.message = message;
    }
}
