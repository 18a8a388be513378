/*
 * Runs QR-code locating on the thread behind the given Looper and reports the outcome to the
 * manager. startDetection wraps a frame and a Bundle of geometry in a message with what 10010.
 * handleMessage unpacks that Bundle and passes it to detect, which calls the native zxingDetect.
 * The result goes to the manager's handlerResult as message 10014 carrying the points, or as 10013
 * carrying an empty result when the call throws or returns a null or empty array.
 */
package com.cyroza.mobile.frame.qrdecoder.handler;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cyroza.mobile.frame.qrdecoder.QrDecoderManager;
import com.cyroza.mobile.frame.qrdecoder.bridge.NativeQrDecoder;
import com.cyroza.mobile.frame.qrdecoder.result.QrDetectionJniResult;

import java.util.LinkedList;
import java.util.List;

/**
 * <p/>
 * Description : 二维码定位线程Handler
 */
public class DetectionHandler extends Handler {
    public static final String TAG = "DetectionHandler";
    private QrDecoderManager mDecoderManger;

    public DetectionHandler(QrDecoderManager manger, Looper looper) {
        super(looper);
        mDecoderManger = manger;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        int what = msg.what;
        // Message.getData lazily creates an empty Bundle, so a key missing from the caller's
        // Bundle is read as 0 here rather than failing.
        int width = msg.getData().getInt("width");
        int height = msg.getData().getInt("height");
        int left = msg.getData().getInt("left");
        int top = msg.getData().getInt("top");
        int dataWidth = msg.getData().getInt("dataWidth");
        int dataHeight = msg.getData().getInt("dataHeight");
        byte[] data = (byte[]) msg.obj;
        switch (what) {
            case 10010:
                detect(data, width, height, left, top, dataWidth, dataHeight);
                break;
            default:
                break;
        }
    }

    private void detect(byte[] data, int width, int height, int left, int top, int dataWidth, int dataHeight) {
        float[][] points = null;
        try {
            // 获取探测结果
            points = NativeQrDecoder.zxingDetect(data, width, height, left, top, dataWidth, dataHeight);
            Log.d(TAG, "width: " + width + "; height: " + height + "; left: " + left + "; top: " + top + "; dataWidth: " + dataWidth + "; dataHeight: " + dataHeight);
        } catch (Exception e) {
            e.printStackTrace();
            // 探测失败
            returnFail();
            // Without this return, points would still be null and the check below would report the
            // failure a second time.
            return;
        }
        // 将结果返回
        if (points != null && points.length > 0) {
            // 成功
            returnSuccess(points);
        } else {
            // 失败
            returnFail();
        }
    }

    /**
     * 获取二维码定位结果失败
     */
    private void returnFail() {
        // The message is not sent; it is passed straight to the manager on this handler's thread,
        // with this handler as its target.
        Message msg = Message.obtain(this, 10013, new QrDetectionJniResult());
        mDecoderManger.handlerResult(msg);
    }

    /**
     * 获取二维码定位结果成功
     *
     * @param points 定位结果的位置数组
     */
    private void returnSuccess(float[][] points) {
        List<PointF> qrMeta = new LinkedList<>();
        // Only the first two values of each inner array are used, and shorter arrays are dropped,
        // so {{1,2},{3}} yields the single point (1,2).
        for (float[] point : points) {
            if (point.length >= 2) {
                qrMeta.add(new PointF(point[0], point[1]));
            }
        }
        Message msg = Message.obtain(this, 10014, new QrDetectionJniResult(qrMeta));
        mDecoderManger.handlerResult(msg);
    }

    /**
     * 开始进行二维码定位
     *
     * @param data 预览帧数据
     * @param args 预览帧及二维码区域的尺寸与位置参数
     */
    public void startDetection(byte[] data, Bundle args) {
        // The frame array is stored by reference and read later on the handler thread, so writing
        // into it before then changes what gets detected.
        Message msg = Message.obtain(this);
        msg.what = 10010;
        msg.obj = data;
        msg.setData(args);
        sendMessage(msg);
    }
}
