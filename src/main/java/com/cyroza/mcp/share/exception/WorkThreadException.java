/*
 * Share failure for thread-related errors, given code -243 when created.
 */
package com.cyroza.mcp.share.exception;

public class WorkThreadException extends ShareException {

    public WorkThreadException(String detailMessage) {
        super(detailMessage);
        setCode(-243);
    }
}
