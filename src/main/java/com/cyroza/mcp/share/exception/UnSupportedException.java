/*
 * Share failure for unsupported operations, given code -241 when created.
 */
package com.cyroza.mcp.share.exception;

public class UnSupportedException extends ShareException {

    public UnSupportedException(String detailMessage) {
        super(detailMessage);
        setCode(-241);
    }
}
