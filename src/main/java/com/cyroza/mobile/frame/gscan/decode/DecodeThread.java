/*
 * Runs a thread with its own looper for decoding. run prepares the looper, builds a DecodeHandler
 * bound to it, opens the latch and then loops until the handler quits it. getHandler blocks other
 * threads until the handler exists, so frames can be posted to it right away.
 */
package com.cyroza.mobile.frame.gscan.decode;

import android.os.Looper;

import com.cyroza.mobile.frame.gscan.CaptureFragment;
import com.google.zxing.ResultPointCallback;

import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的 Looper 上接收预览帧，由 DecodeHandler 解码
 */
public class DecodeThread extends Thread {

    private final CaptureFragment fragment;
    private final ResultPointCallback resultPointCallback;
    /**
     * Count of one: opened once by run, after which every await returns at once.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private DecodeHandler handler;

    public DecodeThread(CaptureFragment fragment, ResultPointCallback resultPointCallback) {
        this.fragment = fragment;
        this.resultPointCallback = resultPointCallback;
    }

    /** Waits until the thread's looper runs. */
    public DecodeHandler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // Restores the interrupt flag. The handler can still be null here if run has not built
            // it yet.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(fragment, resultPointCallback);
        // Counted down only after the field is set, so a caller released by the latch sees the
        // handler.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
