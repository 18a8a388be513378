/*
 * Message codes that the QR manager and its handlers exchange, with one group for starting,
 * stopping and quitting decoding and reporting its result, and a parallel group for detection.
 */
package com.cyroza.mobile.frame.qrdecoder;

/**
 * 解码的信号值
 */
public class QrDecoderConstants {

    // 打开/关闭解码线程
    public static final int NATIVE_DECODE_START = 10000;
    public static final int NATIVE_DECODE_STOP = 10001;
    public static final int NATIVE_DECODE_QUIT = 10002;

    // 解码失败/成功
    public static final int NATIVE_DECODE_FAILED = 10003;
    public static final int NATIVE_DECODE_SUCCESS = 10004;

    /**
     * Detection codes mirror the decode codes in the same order, offset by 10, so 10000 (decode
     * start) pairs with 10010 (detect start).
     */
    public static final int NATIVE_DETECT_START = 10010;
    public static final int NATIVE_DETECT_STOP = 10011;
    public static final int NATIVE_DETECT_QUIT = 10012;

    public static final int NATIVE_DETECT_FAILED = 10013;
    public static final int NATIVE_DETECT_SUCCESS = 10014;

}
