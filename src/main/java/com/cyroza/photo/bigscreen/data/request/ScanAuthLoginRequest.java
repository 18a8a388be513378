/*
 * Request body carrying a key and a QR code status string, whose values are the FLAG constants:
 * initial, scanned, cancelled, logged in or timed out.
 */
package com.cyroza.photo.bigscreen.data.request;

import java.io.Serializable;

import retrofit2.BaseRequest;

public class ScanAuthLoginRequest extends BaseRequest implements Serializable  {
    public static final String FLAG_INIT = "0";
    public static final String FLAG_SCAN_SUCCESS = "1";
    public static final String FLAG_LOGIN_CANCEL = "2";
    public static final String FLAG_LOGIN_SUCCESS = "3";
    public static final String FLAG_LOGIN_TIMEOUT = "4";

    public String key;
    public String qRCodeStatus;

    public ScanAuthLoginRequest(String key, String qRCodeStatus) {
        this.key = key;
        this.qRCodeStatus = qRCodeStatus;
    }

}
