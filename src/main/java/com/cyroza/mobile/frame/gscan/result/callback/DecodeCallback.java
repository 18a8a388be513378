/*
 * Two calls: onDecodeStart carries no data, and onDecodeResult delivers the DecodeResult.
 */
package com.cyroza.mobile.frame.gscan.result.callback;

import com.cyroza.mobile.frame.gscan.result.DecodeResult;

/**
 * 识别回调：开始识别，以及识别结果；返回 true 表示结果已被处理
 */
public interface DecodeCallback {
    void onDecodeStart();

    boolean onDecodeResult(DecodeResult result);
}
