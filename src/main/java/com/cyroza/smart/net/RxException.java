/*
 * Carries a failed request's code and message next to its cause; the message also becomes the
 * exception's own message.
 */
package com.cyroza.smart.net;

/**
 * 网络请求的错误：返回码与提示，以及引起它的异常（可为空）
 */
public class RxException extends Exception {
    private final String code;
    private final String msg;

    public RxException(Throwable cause, String code, String msg) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
