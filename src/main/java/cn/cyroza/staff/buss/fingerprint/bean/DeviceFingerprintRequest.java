/*
 * Form payload for the fingerprint upload: encrypted attributes, their salted SHA-1, the app
 * version and the package name.
 */
package cn.cyroza.staff.buss.fingerprint.bean;

import retrofit2.BaseRequest;

/**
 * 设备指纹封包
 */
public class DeviceFingerprintRequest extends BaseRequest {

    public String attr;

    public String sha1;

    public String version;

    public String appid;

}
