package com.cyroza.photo.zxing.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * 一次扫码结果的解读：类型、可显示的内容和原文
 */
public class ResultHandler {

    private final ParsedResult result;
    private final Result rawResult;

    public ResultHandler(ParsedResult result, Result rawResult) {
        this.result = result;
        this.rawResult = rawResult;
    }

    public ParsedResultType getType() {
        return result.getType();
    }

    /** The content as a person reads it, e.g. a URI or the lines of a contact. */
    public CharSequence getDisplayContents() {
        return result.getDisplayResult().replace("\r", "");
    }

    /** The code's raw text. */
    public CharSequence getText() {
        return rawResult.getText() == null ? "" : rawResult.getText();
    }
}
