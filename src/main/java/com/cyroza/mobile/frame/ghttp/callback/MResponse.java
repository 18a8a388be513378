package com.cyroza.mobile.frame.ghttp.callback;

import java.io.Serializable;

/**
 * The envelope of the app server's answers: status "200" with no code is a success, a code is a
 * business error with its message.
 */
public class MResponse implements Serializable {
    public String status;
    public String code;
    public String msg;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "MResponse{status=" + status + ", code=" + code + ", msg=" + msg + "}";
    }
}
