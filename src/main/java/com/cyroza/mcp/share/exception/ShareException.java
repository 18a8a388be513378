/*
 * Base checked exception for share failures. It pairs a message or cause with a numeric code that
 * defaults to -1. Each subclass sets its own code in its constructor.
 */
package com.cyroza.mcp.share.exception;

public class ShareException extends Exception {

    private int mCode = -1;

    public ShareException(String detailMessage) {
        super(detailMessage);
    }

    public ShareException(String message, int code) {
        super(message);
        this.mCode = code;
    }

    public ShareException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ShareException(Throwable throwable) {
        super(throwable);
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }
}
