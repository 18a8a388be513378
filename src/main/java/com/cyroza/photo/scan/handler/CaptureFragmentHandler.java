/*
 * Merges the caller's hints, formats and character set into one hint map and starts a decoding
 * thread with its own looper. This handler runs on the main looper and keeps a PREVIEW, SUCCESS or
 * DONE state. The constructor starts the preview and asks for the first frame, addressed to the
 * decoding handler. handleMessage reacts to restart, success and failure messages.
 * quitSynchronously stops the preview and ends the thread, and must be called when the page
 * leaves.
 */
package com.cyroza.photo.scan.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyroza.photo.R;
import com.cyroza.photo.camera.CameraManager2;
import com.cyroza.photo.scan.ui.page.ScanFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Runs the scan loop of the scan page: preview frames go to a decoding thread one at a time until
 * one is read, which goes to the page; a failed frame asks for the next one.
 */
public final class CaptureFragmentHandler extends Handler {

    /**
     * PREVIEW means a frame is out for decoding, SUCCESS means a result was handed over or the
     * loop has not started, DONE means stopped.
     */
    private enum State { PREVIEW, SUCCESS, DONE }

    private final ScanFragment fragment;
    private final CameraManager2 cameraManager;
    private final Thread decodeThread;
    private DecodeHandler decodeHandler;
    private State state;

    public CaptureFragmentHandler(ScanFragment fragment, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  CameraManager2 cameraManager) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.cameraManager = cameraManager;
        // A new EnumMap, so the caller's baseHints map is not changed; formats and character set
        // overwrite the same keys if baseHints had them, and an empty format collection adds
        // nothing.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The decoding handler belongs to its thread's looper, so it is made on that thread.
        final CountDownLatch ready = new CountDownLatch(1);
        // Looper.prepare must come before the handler is built so the handler binds to this
        // thread's looper.
        decodeThread = new Thread(() -> {
            Looper.prepare();
            decodeHandler = new DecodeHandler(new WeakReference<>(fragment), hints);
            ready.countDown();
            Looper.loop();
        }, "scan-decode");
        decodeThread.start();
        try {
            // Blocks until decodeHandler is assigned, since the frame request below needs it; if
            // interrupted, the flag is restored and construction goes on without waiting further.
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // SUCCESS lets restartPreviewAndDecode's guard pass, so the first frame is requested.
        state = State.SUCCESS;
        cameraManager.startPreview2();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // A restart takes effect only in SUCCESS, so a restart arriving while a frame is out does
        // nothing.
        if (message.what == R.id.scan_restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.scan_decode_succeeded) {
            // State is set before the page sees the result, so a restart message sent later starts
            // a new round.
            state = State.SUCCESS;
            fragment.handleDecode((Result) message.obj);
        } else if (message.what == R.id.scan_decode_failed) {
            // The next frame is asked for at once, so a failed frame keeps the loop going without
            // involving the page.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, R.id.scan_decode);
        }
    }

    /** Stops the loop and waits for the decoding thread to end. */
    public void quitSynchronously() {
        // DONE first, so any restart afterwards is ignored by the guard.
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeHandler, R.id.scan_quit).sendToTarget();
        try {
            // Waits at most 500 ms for the decoding thread, then goes on.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results already queued, so the page gets no decode after quitting.
        removeMessages(R.id.scan_decode_succeeded);
        removeMessages(R.id.scan_decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Only one frame is out at a time: the state moves to PREVIEW before the request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, R.id.scan_decode);
            fragment.drawViewfinder();
        }
    }
}
