/*
 * An IOException subtype, so OkHttp interceptors may throw it directly.
 */
package cn.cyroza.staff.buss.base.exception;

import java.io.IOException;

public class NetException extends IOException{
    public NetException(String message) {
        super(message);
    }
}
