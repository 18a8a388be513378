/*
 * Share error whose code is fixed at -242 when constructed.
 */
package cn.cyroza.staff.share.exception;

public class ImageDisposeException extends ShareException {
    public ImageDisposeException(String message) {
        super(message);
        setErrorCode(-242);
    }
}
