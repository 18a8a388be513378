/*
 * Share failure for missing configuration, given code -233 when created.
 */
package com.cyroza.mcp.share.exception;

public class LackConfigException extends ShareException {

    public LackConfigException(String detailMessage) {
        super(detailMessage);
        setCode(-233);
    }

}
