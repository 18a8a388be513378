package cn.com.cyroza.dalmevan.api.response;

import java.io.Serializable;

/**
 * The common envelope of the social/IM servers' answers: a code, a message, and the "Y" flag that
 * says the session has expired; a refused request may name its reason's code in error.
 */
public class MResponse implements Serializable {
    public int code;
    public String message;
    public String isSessionExpired;
    public Error error;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isExpired() {
        return "Y".equalsIgnoreCase(isSessionExpired);
    }

    public Error getError() {
        return error;
    }

    public static class Error implements Serializable {
        public String code;

        public String getCode() {
            return code;
        }
    }
}
