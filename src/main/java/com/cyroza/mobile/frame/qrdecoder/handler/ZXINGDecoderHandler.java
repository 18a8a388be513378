/*
 * Decodes a QR code from a camera frame with the ZXing native decoders, on the thread behind the
 * given Looper. It uses the same message flow as the ZBar handler: startDecode posts what 10000,
 * handleMessage unpacks the Bundle, and handle checks decode's result. Success is reported to the
 * manager as 10004 and failure as 10003.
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
 * Description : ZXING二维码识别线程Handler
 */
public class ZXINGDecoderHandler extends Handler {
    public static final String TAG = "ZXINGDecoderHandler";
    private QrDecoderManager mDecoderManger;

    public ZXINGDecoderHandler(QrDecoderManager manger, Looper looper) {
        super(looper);
        mDecoderManger = manger;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        int what = msg.what;
        // getData never returns null, so absent keys read as 0.
        int width = msg.getData().getInt("width");
        int height = msg.getData().getInt("height");
        int left = msg.getData().getInt("left");
        int top = msg.getData().getInt("top");
        int dataWidth = msg.getData().getInt("dataWidth");
        int dataHeight = msg.getData().getInt("dataHeight");
        byte[] data = (byte[]) msg.obj;
        switch (what) {
            // 处理ZXING扫描请求
            case 10000:
                handle(data, width, height, left, top, dataWidth, dataHeight);
                break;
            default:
                break;
        }
    }

    private void handle(byte[] imgData, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight) {
        QrDecodeJniResult result = decode(imgData, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
        // Text "0", empty text, or type 0 counts as a failure, the same acceptance rule the ZBar
        // handler applies.
        if (result != null && !TextUtils.isEmpty(result.text) && !"0".equals(result.text) && result.type != 0) {
            returnSuccess(result);
        } else {
            // 解码失败
            returnFail();
        }
    }

    public static QrDecodeJniResult decode(byte[] imgData, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight) {
        QrDecodeJniResult result = null;
        try {
            result = NativeQrDecoder.zxingDecoder(imgData, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
            if (result == null || TextUtils.isEmpty(result.text) || result.type == 0) {
                // The second native decoder is tried only when the first yields null, empty text,
                // or type 0.
                result = NativeQrDecoder.zxingDecoderEx(imgData, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
            }
            Log.d(TAG, "width: " + srcWidth + "; height: " + srcHeight + "; left: " + dstX + "; top: " + dstY + "; dataWidth: " + dstWidth + "; dataHeight: " + dstHeight);
        } catch (Exception e) {
            // An exception is swallowed: the result is null if the first call threw, or the first
            // call's rejected result if only the fallback threw.
            e.printStackTrace();
        }
        return result;
    }

    private void returnFail() {
        // The failure message carries this handler's TAG as its text and type 0, since the ZBar
        // handler shares codes 10003 and 10004.
        Message msg = Message.obtain(this, 10003, new QrDecodeJniResult(TAG, 0));
        mDecoderManger.handlerResult(msg);
    }

    private void returnSuccess(QrDecodeJniResult jniResult) {
        Message msg = Message.obtain(this, 10004, jniResult);
        mDecoderManger.handlerResult(msg);
    }

    /**
     * 开始ZXING识别相关操作
     *
     * @param imgData 预览帧数据
     * @param data    预览帧及二维码区域的尺寸与位置参数
     */
    public void startDecode(byte[] imgData, Bundle data) {
        Message msg = Message.obtain(this);

        // The frame array is passed by reference to the handler thread.
        msg.what = 10000;
        msg.obj = imgData;
        msg.setData(data);
        sendMessage(msg);
    }
}
