/*
 * Runs QR detection and two decoders, ZXing and ZBar, on three handler threads and reports their
 * results to a caller-supplied result handler. Callers feed it messages through handlerResult.
 * That method dispatches on msg.what: a decode start sends one frame to detection and to both
 * decoders, and the decoders' outcomes come back through the same method. start() must run before
 * any message is handled, because it creates the handlers and sets mIsRunning. Each decode round
 * reports at most one success, and it reports a failure only once both decoders have failed.
 */
package com.cyroza.mobile.frame.qrdecoder;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.cyroza.mobile.frame.qrdecoder.handler.DetectionHandler;
import com.cyroza.mobile.frame.qrdecoder.handler.ZBarDecoderHandler;
import com.cyroza.mobile.frame.qrdecoder.handler.ZXINGDecoderHandler;
import com.cyroza.mobile.frame.qrdecoder.result.QrDecodeJniResult;
import com.cyroza.mobile.frame.qrdecoder.result.QrDetectionJniResult;

public class QrDecoderManager {

    private static final String TAG = "QrDecoderManager";

    private DetectionHandler mDetectionHandler = null;
    private ZXINGDecoderHandler mZXINGDecodeHandler = null;
    private ZBarDecoderHandler mZBarDecoderHandler = null;
    /**
     * Threads are built up front so start() can call isAlive() on them without null checks; quit()
     * replaces them with new unstarted instances.
     */
    private HandlerThread mDetectionThread = new HandlerThread("DetectionThread");
    private HandlerThread mZXINGDecodeThread = new HandlerThread("ZXINGDecoderThread");
    private HandlerThread mZBarDecoderThread = new HandlerThread("ZBarDecoderThread");

    /**
     * Together with mHasSuccess, these flags track one decode round and are reset in decode().
     */
    private volatile boolean mZxingFailed = false; // zxing解码失败标识
    private volatile boolean mZbarFailed = false;  // zbar解码失败标识
    private volatile boolean mHasSuccess = false;

    /**
     * Gates handlerResult; while false, every message is ignored, including STOP and QUIT
     * messages.
     */
    private volatile boolean mIsRunning = false;

    private Handler mResultHandler;

    public QrDecoderManager(Handler resultHandler) {
        mResultHandler = resultHandler;
    }


    public void start() {
        Log.e(TAG, "---解析线程是否存活：" + mDetectionThread.getState() + "   对象：" + mDetectionThread.hashCode() + " isAlive:" + mDetectionThread.isAlive());
        // 线程未存活时才重新创建并启动
        if (!mDetectionThread.isAlive()) {
            // A finished Thread cannot be started again, so a new HandlerThread is created instead
            // of restarting the old one.
            mDetectionThread = new HandlerThread("DetectionThread");
            mDetectionThread.start();
            // getLooper() waits until the started thread has prepared its looper, so the handler
            // is bound to a live looper.
            mDetectionHandler = new DetectionHandler(this, mDetectionThread.getLooper());
        }

        if (!mZXINGDecodeThread.isAlive()) {
            mZXINGDecodeThread = new HandlerThread("ZXINGDecoderThread");
            mZXINGDecodeThread.start();
            mZXINGDecodeHandler = new ZXINGDecoderHandler(this, mZXINGDecodeThread.getLooper());
        }

        if (!mZBarDecoderThread.isAlive()) {
            mZBarDecoderThread = new HandlerThread("ZBarDecoderThread");
            mZBarDecoderThread.start();
            mZBarDecoderHandler = new ZBarDecoderHandler(this, mZBarDecoderThread.getLooper());
        }

        mIsRunning = true;
    }

    public void stop() {
        mIsRunning = false;
        if (mDetectionHandler != null) {
            // Removes only queued messages whose what is 0; the null object matches any obj.
            mDetectionHandler.removeMessages(0, null);
        }
        if (mZXINGDecodeHandler != null) {
            mZXINGDecodeHandler.removeMessages(0, null);
        }
        if (mZBarDecoderHandler != null) {
            mZBarDecoderHandler.removeMessages(0, null);
        }
    }

    public void quit() {
        stop();

        // After quitting, new unstarted threads are put in place so that a later start() sees them
        // as not alive and rebuilds the handlers.
        mDetectionThread.quit();
        mZXINGDecodeThread.quit();
        mZBarDecoderThread.quit();
        mDetectionThread = new HandlerThread("DetectionThread");
        mZXINGDecodeThread = new HandlerThread("ZXINGDecoderThread");
        mZBarDecoderThread = new HandlerThread("ZBarDecoderThread");
    }

    public synchronized void handlerResult(Message msg) {
        if (!mIsRunning || msg == null) {
            return;
        }
        switch (msg.what) {
            case QrDecoderConstants.NATIVE_DETECT_START: {
                detect(msg);
            }
            break;
            // A decode request also runs detection on the same frame, so both a detection result
            // and decode results come back.
            case QrDecoderConstants.NATIVE_DECODE_START: {
                detect(msg);
                decode(msg);
            }
            break;
            case QrDecoderConstants.NATIVE_DECODE_STOP:
                stop();
                break;
            case QrDecoderConstants.NATIVE_DECODE_QUIT:
                quit();
                break;
            case QrDecoderConstants.NATIVE_DETECT_FAILED:
            // Both detection outcomes are forwarded only when obj is a QrDetectionJniResult;
            // dispatchMessage runs the result handler on the calling thread.
            case QrDecoderConstants.NATIVE_DETECT_SUCCESS: {
                handleDetectionComplete(msg);
            }
            break;
            case QrDecoderConstants.NATIVE_DECODE_FAILED: {
                handleDecodeFailed(msg);
            }
            break;
            case QrDecoderConstants.NATIVE_DECODE_SUCCESS: {
                handleDecodeSuccess(msg);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Synchronous variant: it tries ZXing first and calls ZBar only when ZXing returns null or
     * type 0, then returns whatever ZBar gives, even null.
     */
    public static QrDecodeJniResult decode(final byte[] imgData, int width, int height, final int left, final int top, final int with, final int rotation) {
        QrDecodeJniResult result = ZXINGDecoderHandler.decode(imgData, width, height, left, top, with, rotation);
        if (result == null || result.type == 0) {
            result = ZBarDecoderHandler.decode(imgData, width, height, left, top, with, rotation);
        }
        return result;
    }

    private void detect(Message msg) {
        if (msg == null) {
            return;
        }
        // msg.obj must be the frame bytes, or the cast throws; the Bundle carries the frame
        // parameters on to the handlers.
        byte[] data = (byte[]) msg.obj;
        Bundle bundle = msg.getData();
        //异步执行检测
        mDetectionHandler.startDetection(data, bundle);
    }

    /**
     * 二维码检测完毕后返回检测结果
     */
    private void handleDetectionComplete(Message msg) {
        if (msg.obj instanceof QrDetectionJniResult) {
            mResultHandler.dispatchMessage(msg);
        }
    }

    private void decode(Message msg) {
        if (msg == null) {
            return;
        }
        byte[] data = (byte[]) msg.obj;
        Bundle bundle = msg.getData();
        // Clearing these flags starts a new round, so a success or a one-sided failure from the
        // previous frame does not carry over.
        mHasSuccess = false;
        mZxingFailed = false;
        mZbarFailed = false;
        //异步执行Zxing & Zbar解析
        mZXINGDecodeHandler.startDecode(data, bundle);
        // Both decoders receive the same array and Bundle and run in parallel on their own
        // threads.
        mZBarDecoderHandler.startDecode(data, bundle);
    }

    private void handleDecodeFailed(Message msg) {
        // 解码失败，并且zxing/zbar都失败后再回调失败接口
        if (msg.obj instanceof QrDecodeJniResult) {
            QrDecodeJniResult result = (QrDecodeJniResult) msg.obj;
            // On failure, result.text carries the name of the decoder that failed.
            if ("ZXINGDecoderHandler".equals(result.text)) {
                mZxingFailed = true;
            } else if ("ZBarDecoderHandler".equals(result.text)) {
                mZbarFailed = true;
            }
        } else {
            // A failure without a QrDecodeJniResult counts as both decoders failing, so it is
            // reported at once.
            mZxingFailed = true;
            mZbarFailed = true;
        }
        // For example, if ZXing fails first, only mZxingFailed is set and nothing is sent; when
        // ZBar then fails, a single NATIVE_DECODE_FAILED is sent.
        if (mZxingFailed && mZbarFailed) {
            Message decodeFailMsg = mResultHandler.obtainMessage(QrDecoderConstants.NATIVE_DECODE_FAILED);
            mResultHandler.sendMessage(decodeFailMsg);
            // Both flags are cleared so the next pair of failures is counted from zero.
            mZxingFailed = false;
            mZbarFailed = false;
            Log.d(TAG, "NATIVE_DECODE_START Restart");
        }
    }

    private void handleDecodeSuccess(Message msg) {
        // Only the first success in a round is reported; a later success from the other decoder is
        // dropped until decode() resets mHasSuccess.
        if (!mHasSuccess && msg.obj instanceof QrDecodeJniResult) {
            mHasSuccess = true;
            QrDecodeJniResult result = (QrDecodeJniResult) msg.obj;
            // The success is posted to the result handler's queue with sendMessage, unlike the
            // detection path, which dispatches directly.
            Message decodeSuccessMsg = mResultHandler.obtainMessage(QrDecoderConstants.NATIVE_DECODE_SUCCESS, result);
            mResultHandler.sendMessage(decodeSuccessMsg);

            Log.e(TAG, "==============result: " + result.text + "; ===========type: " + result.type);
        }
    }
}
