/*
 * Decodes camera preview frames on the thread whose looper it is built on. Each scan_decode
 * message carries the frame bytes in obj and the width and height in arg1 and arg2. The frame
 * becomes a binarized bitmap through the fragment's manager and is read by one MultiFormatReader,
 * whose hints are set once to UTF-8 with a result-point callback. The outcome goes to the
 * fragment's handler as scan_decode_succeeded with the Result, or as scan_decode_failed. A
 * scan_quit message stops decoding and ends the looper.
 */
package com.cyroza.mobile.frame.gscan.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyroza.mobile.frame.gscan.CaptureFragment;
import com.cyroza.mobile.frame.gscan.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 解码一帧预览：成功把结果交给扫码页面的 handler (scan_decode_succeeded)，失败请求下一帧 (scan_decode_failed)
 */
public class DecodeHandler extends Handler {

    /**
     * Read on every frame for its manager and handler, so the fragment must stay usable while the
     * looper runs.
     */
    private final CaptureFragment fragment;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Starts true, so frames are decoded as soon as the looper runs, without a setRunning call.
     */
    private boolean running = true;

    DecodeHandler(CaptureFragment fragment, ResultPointCallback resultPointCallback) {
        // Binds to the calling thread's looper, so it must be built on the decode thread after
        // Looper.prepare, as DecodeThread.run does.
        super(Looper.myLooper());
        this.fragment = fragment;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    /** While not running, frames are dropped: scanning stays off until it runs again. */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /** Same as setRunning: the scan page turns scanning on and off under this name. */
    public void switchFocus(boolean focus) {
        setRunning(focus);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.scan_decode) {
            if (running) {
                // When not running, the frame is dropped and no reply is sent, so the scan page
                // gets neither success nor failure for it.
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        } else if (message.what == R.id.scan_quit) {
            running = false;
            // Ends the loop of the decode thread; messages still queued are not handled.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The manager turns the raw preview bytes into a luminance source, and HybridBinarizer
            // thresholds it locally, which suits uneven lighting.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    fragment.getManager().buildLuminanceSource(data, width, height)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException | RuntimeException e) {
            // no code in this frame
        } finally {
            // Runs on both success and failure, so state that decodeWithState keeps does not carry
            // into the next frame.
            reader.reset();
        }
        Handler target = fragment.getHandler();
        if (target == null) {
            // With no handler on the fragment, the frame's outcome is dropped and nothing asks for
            // another frame.
            return;
        }
        if (result != null) {
            Message.obtain(target, R.id.scan_decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(target, R.id.scan_decode_failed).sendToTarget();
        }
    }
}
