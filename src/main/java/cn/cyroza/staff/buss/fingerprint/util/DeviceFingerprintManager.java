/*
 * Collects device, network and app attributes into JSON, encrypts and signs it, and uploads it
 * once per requestFingerprint call through DeviceFingerprintApi. buildFingerprintRequest runs
 * synchronously on the caller's thread and reads values from DeviceInfo and HardwareIds using the
 * application context held in AppBuss; only the network call is asynchronous. When the success
 * check passes, the returned data is written to three shared places: the SbussCache entry
 * deviceFingerprint, the UserSessionManager field, and a params map handed to HeaderInfoHolder2.
 * Failures are only logged, so callers get neither a result nor an error signal.
 */
package cn.cyroza.staff.buss.fingerprint.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.fingerprint.api.DeviceFingerprintApi;
import cn.cyroza.staff.buss.fingerprint.bean.DeviceFingerprintRequest;
import cn.cyroza.staff.buss.fingerprint.bean.DeviceFingerprintResponse;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.mobile.frame.ghttp.HeaderInfoHolder2;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.BaseCallBack;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;
import com.cyroza.mobile.frame.gutils.crypto.HashUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设备指纹管理类
 */
public class DeviceFingerprintManager {

    /**
     * Volatile, so a thread that skips the lock still sees a fully constructed instance published
     * by another thread.
     */
    private static volatile DeviceFingerprintManager instance;

    private DeviceFingerprintManager() {
    }

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static DeviceFingerprintManager getInstance() {
        if (instance == null) {
            synchronized (DeviceFingerprintManager.class) {
                if (instance == null) {
                    instance = new DeviceFingerprintManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求设备指纹接口
     */
    public void requestFingerprint() {
        // The request is built on the calling thread before enqueue, so every attribute read,
        // including the shell read of the MAC address, blocks the caller; only the HTTP exchange
        // and the callbacks run later.
        HttpApi.getInstance().createService(DeviceFingerprintApi.class, EnvironmentConfig.arkBaseUrl)
                .uploadFingerprint(buildFingerprintRequest())
                .enqueue(new BaseCallBack<DeviceFingerprintResponse>() {
                    @Override
                    public void onFailure(Call<DeviceFingerprintResponse> call, Throwable e) {
                        // Transport failures are only logged; nothing is retried and nothing
                        // stored earlier is cleared.
                        Log.e("DeviceFingerprint", e + "");
                    }

                    @Override
                    protected void onResult(Response<DeviceFingerprintResponse> response, Call<DeviceFingerprintResponse> originCall) {
                        // A null response or a null body ends the callback without touching the
                        // cache, the session or the header params.
                        if (response == null) {
                            return;
                        }
                        DeviceFingerprintResponse result = response.body();
                        if (result == null) {
                            return;
                        }
                        // Success is decided only by a case-insensitive comparison of isSuccess
                        // with this literal; any other value leaves the previously stored
                        // fingerprint in place.
                        if ("".equalsIgnoreCase(result.isSuccess)) {
                            Logger2.logInfo("devidefingerprint", "获取设备指纹成功 ");
                            // The same value is stored under the key deviceFingerprint, copied
                            // into the session field, and then read back from that field into a
                            // fresh single-entry map for HeaderInfoHolder2.
                            SbussCache.getInstance().putString("deviceFingerprint", result.data);
                            UserSessionManager.getInstance().unusedText = result.data;
                            HashMap<String, String> params = new HashMap<>(8);
                            params.put("", UserSessionManager.getInstance().unusedText);
                            HeaderInfoHolder2.getInstance().setGParams(params);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg, Call<DeviceFingerprintResponse> originCall) {
                        // Only the message is logged; the error code is dropped.
                        Log.e("DeviceFingerprint", errorMsg + "");
                    }
                });
    }

    /**
     * 构建请求参数
     * */
    private DeviceFingerprintRequest buildFingerprintRequest() {
        // The key names here are what gets encrypted and hashed, so renaming, adding or removing a
        // key changes both attr and sha1; location is never read, and latitude and longitude
        // always hold the fixed marker.
        JSONObject attr = new JSONObject();
        attr.put("latitude","unknown");
        attr.put("longitude","unknown");
        attr.put("netmask", DeviceInfo.getNetMask(AppBuss.mApplication));
        attr.put("broadcast", DeviceInfo.getWifiBroadcastAddress(AppBuss.mApplication));
        attr.put("gateway", DeviceInfo.getGetWay(AppBuss.mApplication));
        // Flags use "1" for yes and "2" for no, as DeviceInfo does. isNetworkConnected counts only
        // WiFi, WiMAX and Ethernet, so a device on mobile data reports "2" here.
        attr.put("connected", DeviceInfo.isNetworkConnected(AppBuss.mApplication) ? "1" : "2");
        attr.put("mac", DeviceInfo.getWlanMacAddress(AppBuss.mApplication));
        attr.put("bluetoothMacAddress", DeviceInfo.getBluetoothMacAddress());
        attr.put("supported", DeviceInfo.isBluetoothSupported());
        attr.put("bluetoothConnected", DeviceInfo.isBluetoothConnected());
        // carrierName and simOperatorName both come from getCarrierName, so the two keys always
        // carry the same value.
        attr.put("carrierName", DeviceInfo.getCarrierName(AppBuss.mApplication));
        attr.put("isRoamingNetwork", DeviceInfo.isRoamingNetwork(AppBuss.mApplication));
        attr.put("carrierIsoCountryCode", DeviceInfo.getSimCountryCode(AppBuss.mApplication));
        attr.put("networkType", DeviceInfo.getNetworkType(AppBuss.mApplication));
        attr.put("simOperatorName", DeviceInfo.getCarrierName(AppBuss.mApplication));
        // This country code comes from the configured locale, not from the SIM or the network.
        attr.put("carrierMobileCountryCode", DeviceInfo.getCountryCode(AppBuss.mApplication));
        attr.put("carrierMobileNetworkCode", DeviceInfo.getMobileNetworkCode(AppBuss.mApplication));
        attr.put("simIsoCountryCode", DeviceInfo.getSimIsoCountryCode(AppBuss.mApplication));
        attr.put("deviceId", DeviceInfo.getDeviceId(AppBuss.mApplication));
        attr.put("deviceSoftwareVersion", DeviceInfo.getOsVersion(AppBuss.mApplication));
        attr.put("phoneManufacturer", TextUtils.isEmpty(Build.MANUFACTURER) ? "unknown" : Build.MANUFACTURER);
        attr.put("brand", TextUtils.isEmpty(Build.BRAND) ? "unknown" : Build.BRAND);
        attr.put("phoneType", TextUtils.isEmpty(Build.MODEL) ? "unknown" : Build.MODEL);
        attr.put("board", TextUtils.isEmpty(Build.BOARD) ? "unknown" : Build.BOARD);
        attr.put("bootLoader", TextUtils.isEmpty(Build.BOOTLOADER) ? "unknown" : Build.BOOTLOADER);
        attr.put("fingerPrint", TextUtils.isEmpty(Build.FINGERPRINT) ? "unknown" : Build.FINGERPRINT);
        // Below Android O getSerialNumber can hand back an empty Build.SERIAL, which is why the
        // value is checked for emptiness before use.
        attr.put("serial", TextUtils.isEmpty(HardwareIds.getSerialNumber(AppBuss.mApplication)) ? "unknown" : HardwareIds.getSerialNumber(AppBuss.mApplication));
        attr.put("hardware", TextUtils.isEmpty(Build.HARDWARE) ? "unknown" : Build.HARDWARE);
        attr.put("radio", TextUtils.isEmpty(Build.getRadioVersion()) ? "unknown" : Build.getRadioVersion());
        attr.put("debuggerConnected", DeviceInfo.isDebuggerConnected(AppBuss.mApplication));
        attr.put("locale", DeviceInfo.getLocale());
        // Local wall-clock time in yyyy-MM-dd HH:mm:ss, with no zone marker.
        attr.put("time", DeviceInfo.formatTime(System.currentTimeMillis()));
        attr.put("internalIp", DeviceInfo.getLocalIpAddress());
        // outerIp is the WiFi address or a local interface address, not an address as seen from
        // outside the device.
        attr.put("outerIp", DeviceInfo.getWlanOuterIp(AppBuss.mApplication));
        attr.put("appVersion", DeviceInfo.getAppVersion(AppBuss.mApplication));
        attr.put("platform", "android");
        attr.put("root", DeviceInfo.isRooted());
        DeviceFingerprintRequest deviceFingerprintRequest = new DeviceFingerprintRequest();
        try {
            // toJSONString is called once here for the ciphertext and again for the hash; both
            // calls serialize the same unchanged object.
            deviceFingerprintRequest.attr = CryptoUtils.encrypt(attr.toJSONString(), "");
            // The hash covers a fixed prefix plus the plaintext JSON, not the ciphertext.
            deviceFingerprintRequest.sha1 = HashUtils.sha1("SIGN_SALT_PLACEHOLDER" + attr.toJSONString());
            deviceFingerprintRequest.version = DeviceInfo.getAppVersion(AppBuss.mApplication);
            deviceFingerprintRequest.appid = AppBuss.mApplication.getPackageName();
        } catch (Exception e) {
            // If encryption or hashing throws, the trace is printed and the request is still
            // returned, with the failing field and every field after it left null.
            e.printStackTrace();
        }
        return deviceFingerprintRequest;
    }
}
