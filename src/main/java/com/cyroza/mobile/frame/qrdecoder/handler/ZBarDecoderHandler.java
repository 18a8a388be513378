/*
 * Decodes a QR code from a camera frame with the ZBar native decoders, on the thread behind the
 * given Looper. startDecode posts the frame and a geometry Bundle as message 10000. handleMessage
 * reads the six ints and calls handle, which calls the static decode and checks its result.
 * Success is reported to the manager as 10004 with the native result, and failure as 10003.
 */
package com.cyroza.mobile.frame.qrdecoder.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.mobile.frame.qrdecoder.QrDecoderManager;
import com.cyroza.mobile.frame.qrdecoder.bridge.NativeQrDecoder;
import com.cyroza.mobile.frame.qrdecoder.result.QrDecodeJniResult;

/**
 * <p/>
 * Description : ZBAR二维码识别线程Handler
 */
public class ZBarDecoderHandler extends Handler {
    public static final String TAG = "ZBarDecoderHandler";
    private QrDecoderManager mDecoderManager;

    public ZBarDecoderHandler(QrDecoderManager manager, Looper looper) {
        super(looper);
        mDecoderManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            returnFail();
        }
        int what = msg.what;
        Bundle data = msg.getData();
        if (data == null) {
            returnFail();
        }
        int width = data.getInt("width");
        int height = data.getInt("height");
        int left = data.getInt("left");
        int top = data.getInt("top");
        int dataWidth = data.getInt("dataWidth");
        int dataHeight = data.getInt("dataHeight");
        byte[] imgData = (byte[]) msg.obj;
        switch (what) {
            // 处理ZBAR扫描请求
            case 10000:
                // The Bundle keys width, height, left, top, dataWidth and dataHeight map to
                // srcWidth, srcHeight, dstX, dstY, dstWidth and dstHeight.
                handle(imgData, width, height, left, top, dataWidth, dataHeight);
                break;
            default:
                break;
        }
    }

    /**
     * 处理ZBAR解码请求
     *
     * @param imgData    预览帧数据
     * @param srcWidth   预览帧的原始宽度
     * @param srcHeight  预览帧的原始高度
     * @param dstX       二维码左上角x方向的坐标点
     * @param dstY       二维码左上角y方向的坐标点
     * @param dstWidth   二维码区域宽度
     * @param dstHeight  二维码区域高度
     */
    private void handle(byte[] imgData, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight) {
        QrDecodeJniResult result = decode(imgData, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
        // A result counts only if its text is non-empty and not "0", and its type is non-zero, so
        // text "0" with type 1 is reported as a failure.
        if (result != null && !TextUtils.isEmpty(result.text) && !"0".equals(result.text) && result.type != 0) {
            returnSuccess(result);
        } else {
            // 解码失败
            returnFail();
        }
    }

    /**
     * 获取解码结果
     *
     * @param imgData    预览帧数据
     * @param srcWidth   预览帧的原始宽度
     * @param srcHeight  预览帧的原始高度
     * @param dstX       二维码左上角x方向的坐标点
     * @param dstY       二维码左上角y方向的坐标点
     * @param dstWidth   二维码区域宽度
     * @param dstHeight  二维码区域高度
     * @return 解码结果
     */
    public static QrDecodeJniResult decode(byte[] imgData, int srcWidth, int srcHeight, int dstX, int dstY,
                                           int dstWidth, int dstHeight) {
        // decode touches no instance state, so it can be called directly on any thread without
        // going through the handler.
        QrDecodeJniResult result = null;
        try {
            result = NativeQrDecoder.zbarDecoder(imgData, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
            if (result == null || TextUtils.isEmpty(result.text) || result.type == 0) {
                // The Ex variant runs only when the first call gives null, empty text or type 0.
                // Text "0" with a non-zero type skips the fallback here and is rejected later in
                // handle.
                result = NativeQrDecoder.zbarDecoderEx(imgData, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
            }
            Log.d(TAG, "width: " + srcWidth + "; height: " + srcHeight + "; left: " + dstX + "; top: " + dstY + "; dataWidth: " + dstWidth + "; dataHeight: " + dstHeight);
        } catch (Exception e) {
            // If the first call throws, null is returned; if only the fallback throws, the first
            // call's rejected result is returned, and either case is treated as a failure.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解码失败，返回解码线程
     */
    private void returnFail() {
        // The failure result carries this handler's TAG as its text and type 0. The ZXING handler
        // uses the same what codes, so the target and this text are what tell the two handlers
        // apart.
        Message msg = Message.obtain(this, 10003, new QrDecodeJniResult(TAG, 0));
        mDecoderManager.handlerResult(msg);
    }

    /**
     * 解码成功，返回解码线程
     *
     * @param jniResult  jni层解码结果对象
     */
    private void returnSuccess(QrDecodeJniResult jniResult) {
        Message msg = Message.obtain(this, 10004, jniResult);
        mDecoderManager.handlerResult(msg);
    }

    /**
     * 开始ZBAR识别相关操作
     *
     * @param imgData 预览帧数据
     * @param data    预览帧及二维码区域的尺寸与位置参数
     */
    public void startDecode(byte[] imgData, Bundle data) {
        Message msg = Message.obtain(this);

        // 10000 is the only what value handleMessage acts on; a message with any other code is
        // ignored.
        msg.what = 10000;
        msg.obj = imgData;
        msg.setData(data);
        sendMessage(msg);
    }
}
