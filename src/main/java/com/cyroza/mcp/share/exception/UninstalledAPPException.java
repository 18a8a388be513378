/*
 * Share failure for a target app not installed, given code -234.
 */
package com.cyroza.mcp.share.exception;

public class UninstalledAPPException extends ShareException {

    public UninstalledAPPException(String detailMessage) {
        super(detailMessage);
        setCode(-234);
    }
}
