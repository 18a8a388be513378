/*
 * Retrofit service with one form-encoded POST that sends a fingerprint request; the leading slash
 * resolves the path against the host root of the base URL.
 */
package cn.cyroza.staff.buss.fingerprint.api;

import cn.cyroza.staff.buss.fingerprint.bean.DeviceFingerprintRequest;
import cn.cyroza.staff.buss.fingerprint.bean.DeviceFingerprintResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 设备指纹上传接口管理
 * */
public interface DeviceFingerprintApi {
    @POST("/appfp.htm")
    @FormUrlEncoded
    Call<DeviceFingerprintResponse> uploadFingerprint(@GObject DeviceFingerprintRequest request);
}
