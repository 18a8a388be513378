package com.cyroza.ecmall.core.task.response;

/**
 * The device fingerprint server's reply to DeviceInfoTask.
 */
public class DeviceInfoResponse extends BaseResponse {
    /** The device fingerprint. */
    public String data;
}
