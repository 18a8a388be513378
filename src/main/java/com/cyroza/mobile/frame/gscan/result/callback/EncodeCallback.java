/*
 * Two calls: onEncodeStart carries no data, and onEncodeResult delivers the EncodeResult together
 * with the content string.
 */
package com.cyroza.mobile.frame.gscan.result.callback;

import com.cyroza.mobile.frame.gscan.result.EncodeResult;

/**
 * 生成二维码的回调
 */
public interface EncodeCallback {
    void onEncodeStart();

    void onEncodeResult(EncodeResult result, String content);
}
