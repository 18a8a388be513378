/*
 * Share failure for bad parameters, given code -235 when created.
 */
package com.cyroza.mcp.share.exception;

public class InvalidParamException extends ShareException {

    public InvalidParamException(String detailMessage) {
        super(detailMessage);
        setCode(-235);
    }
}
