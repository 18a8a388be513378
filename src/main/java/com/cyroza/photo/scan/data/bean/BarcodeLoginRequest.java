/*
 * Request body for ScanApi's barcodeLogin and loginByBarcode; status travels as a string.
 */
package com.cyroza.photo.scan.data.bean;

/**
 * 扫码登录的状态上报：0 已扫码，1 确认登录，2 取消
 */
public class BarcodeLoginRequest {
    public String key;
    public String status;

    public BarcodeLoginRequest(String key, String status) {
        this.key = key;
        this.status = status;
    }
}
