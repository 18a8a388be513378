/*
 * Share error whose code is fixed at -233 when constructed.
 */
package cn.cyroza.staff.share.exception;

public class LackConfigException extends ShareException {
    public LackConfigException(String message) {
        super(message);

        setErrorCode(-233);
    }
}
