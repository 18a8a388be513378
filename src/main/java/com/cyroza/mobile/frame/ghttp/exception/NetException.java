/*
 * An IOException subtype with no message or cause, so any handler that catches IOException also
 * catches it.
 */
package com.cyroza.mobile.frame.ghttp.exception;

import java.io.IOException;

public class NetException extends IOException {

    public NetException(){
        super();
    }
}
