package com.cyroza.mobile.frame.gscan.result;

import com.google.zxing.Result;

/**
 * 识别结果：内容、"success" 或 "error"，以及 ZXing 的原始结果（识别失败时为 null）
 */
public class DecodeResult {

    private final String resultMessage;
    private String errorMessage;
    private final Result rawResult;

    public DecodeResult(String resultMessage, String errorMessage, Result rawResult) {
        this.resultMessage = resultMessage;
        this.errorMessage = errorMessage;
        this.rawResult = rawResult;
    }

    /** The text of the code, empty when nothing was read. */
    public String getResultMessage() {
        return resultMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Result getRawResult() {
        return rawResult;
    }
}
