package com.cyroza.mobile.frame.qrdecoder.result;

/**
 * 二维码解码的结果: the text read and the code's type (0: nothing read), as the native decoder
 * returns it and the decoder handlers report it (a failure carries the handler's name as text).
 */
public class QrDecodeJniResult {
    public String text;
    public int type;

    public QrDecodeJniResult() {
    }

    public QrDecodeJniResult(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
