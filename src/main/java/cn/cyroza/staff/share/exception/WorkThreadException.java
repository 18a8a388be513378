/*
 * Share error whose code is fixed at -243 when constructed.
 */
package cn.cyroza.staff.share.exception;

public class WorkThreadException extends ShareException {
    public WorkThreadException(String message) {
        super(message);
        setErrorCode(-243);
    }
}
