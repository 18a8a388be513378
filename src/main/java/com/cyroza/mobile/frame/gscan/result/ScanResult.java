/*
 * Holds the outcome of decoding one image as three fixed values: the decoded text, a status
 * message and the ZXing Result. All three are set once in the constructor and are only read
 * afterwards.
 */
package com.cyroza.mobile.frame.gscan.result;

import com.google.zxing.Result;

/**
 * 图片识别结果（DecodeManager）：内容、"success" 或 "error"，以及 ZXing 的原始结果
 */
public class ScanResult {

    private final String text;
    private final String message;
    private final Result result;

    public ScanResult(String text, String message, Result result) {
        this.text = text;
        this.message = message;
        this.result = result;
    }

    public String getText() {
        return text;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }
}
