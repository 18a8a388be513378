/*
 * Base checked exception for share errors, carrying an integer code that stays -1 unless a
 * subclass sets it.
 */
package cn.cyroza.staff.share.exception;

public class ShareException extends Exception {
    private int errorCode = -1;

    public ShareException(String message) {
        super(message);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
