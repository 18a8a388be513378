/*
 * Upload reply, where data carries the fingerprint value that the manager stores on success.
 */
package cn.cyroza.staff.buss.fingerprint.bean;

import com.cyroza.mobile.frame.ghttp.callback.BaseResponse;

public class DeviceFingerprintResponse extends BaseResponse {
   public String data;
}
