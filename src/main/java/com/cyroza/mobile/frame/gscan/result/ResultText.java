/*
 * Keeps just the decoded text of a ZXing Result, using an empty string when the result is null.
 */
package com.cyroza.mobile.frame.gscan.result;

import com.google.zxing.Result;

/**
 * 扫码内容
 */
public class ResultText {

    private String text;

    public ResultText(Result result) {
        this.text = result == null ? "" : result.getText();
    }

    /**
     * @return 获取二维码内容
     */
    public String getText() {
        return text;
    }
}
