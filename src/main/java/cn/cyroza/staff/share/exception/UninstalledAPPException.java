/*
 * Share error whose code is fixed at -234 when constructed.
 */
package cn.cyroza.staff.share.exception;

public class UninstalledAPPException extends ShareException {
    public UninstalledAPPException(String message) {
        super(message);
        setErrorCode(-234);
    }

}
