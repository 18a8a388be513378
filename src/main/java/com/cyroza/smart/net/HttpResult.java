package com.cyroza.smart.net;

/**
 * The envelope of the server's answers: code "0" is success, msg the message, data the payload.
 */
public class HttpResult<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }
}
