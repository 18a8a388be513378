/*
 * Share error whose code is fixed at -235 when constructed.
 */
package cn.cyroza.staff.share.exception;

public class InvalidParamException extends ShareException {
    public InvalidParamException(String message) {
        super(message);

        setErrorCode(-235);
    }
}
