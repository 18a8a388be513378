/*
 * Wraps a ZXing Result. getResultText returns whatever getText of ResultText gives for it.
 */
package com.cyroza.mobile.frame.gscan.result.event;

import com.cyroza.mobile.frame.gscan.result.ResultText;
import com.google.zxing.Result;

/**
 * 扫码成功的事件（EventBus）：扫到的内容
 */
public class DecodeEvent extends ResultText {

    public DecodeEvent(Result result) {
        super(result);
    }

    public String getResultText() {
        return getText();
    }
}
