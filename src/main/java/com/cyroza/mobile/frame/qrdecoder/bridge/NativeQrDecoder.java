package com.cyroza.mobile.frame.qrdecoder.bridge;

import com.cyroza.mobile.frame.qrdecoder.result.QrDecodeJniResult;

/**
 * <p/>
 * Description : Native二维码解码类
 */
public class NativeQrDecoder {
    /**
     * 加载C动态库
     */
    static {
        // The library must be loaded before any native method here runs. Loading it in the static
        // block ties this to first use of the class, and a missing library fails class
        // initialization.
        System.loadLibrary("NativeQrDecoder");
    }

    /**
     * 图片处理
     *
     * @param data       图片原始数据
     * @param result     处理结果
     * @param width      预览帧数据图片的宽度
     * @param height     预览帧数据图片的高度
     * @param x 二维码的左上角x的坐标
     * @param y 二维码的左上角y的坐标
     * @param qrWidth 二维码的宽度
     * @param qrHeight 二维码的高度
     */

    public static native void imageProcess(byte[] data, int[] result, int width, int height, int x, int y,int qrWidth, int qrHeight);

    public static native QrDecodeJniResult zbarDecoder(byte[] data, int width, int height, int x, int y, int qrWidth, int qrHeight);

    /**
     * ZBarDecoderHandler.decode calls this only as a second attempt, when zbarDecoder gives null,
     * empty text or type 0.
     */
    public static native QrDecodeJniResult zbarDecoderEx(byte[] data, int width, int height, int x, int y, int qrWidth, int qrHeight);

    public static native QrDecodeJniResult zxingDecoder(byte[] data, int width, int height, int x, int y, int qrWidth, int qrHeight);

    public static native QrDecodeJniResult zxingDecoderEx(byte[] data, int width, int height, int x, int y, int qrWidth, int qrHeight);

    public static native float[][] zxingDetect(byte[] data, int width, int height, int left, int top,int dataWidth, int dataHeight);

}
