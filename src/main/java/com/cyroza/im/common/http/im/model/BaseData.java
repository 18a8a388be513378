package com.cyroza.im.common.http.im.model;

/**
 * Envelope of the IM platform's JSON answers: code 0 is success, data holds the payload.
 */
public class BaseData<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }
}
