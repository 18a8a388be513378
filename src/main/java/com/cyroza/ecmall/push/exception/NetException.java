/*
 * An IOException subtype that carries only a message string.
 */
package com.cyroza.ecmall.push.exception;

import java.io.IOException;

public class NetException extends IOException {

    public NetException(String message) {
        super(message);
    }
}
