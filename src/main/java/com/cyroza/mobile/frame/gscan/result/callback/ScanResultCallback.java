/*
 * Two calls: onStart carries no data, and onResult delivers the ScanResult.
 */
package com.cyroza.mobile.frame.gscan.result.callback;

import com.cyroza.mobile.frame.gscan.result.ScanResult;

/**
 * 图片识别回调（DecodeManager.decodeImage）：开始识别，以及识别结果
 */
public interface ScanResultCallback {
    void onStart();

    void onResult(ScanResult result);
}
