/*
 * Share failure for image-processing errors, given code -242 when created.
 */
package com.cyroza.mcp.share.exception;

public class ImageDisposeException extends ShareException {

    public ImageDisposeException(String detailMessage) {
        super(detailMessage);
        setCode(-242);
    }
}
