/*
 * Process-wide singleton that runs file decoding and QR encoding as tasks on DecodeExecutor and
 * reports each outcome through a caller-supplied callback, so callers never block on the work. The
 * executor is initialised once, when getInstance first builds the instance. A CameraManager can be
 * attached and detached at any time; the torch methods act only while one is attached and
 * otherwise do nothing or report false. Decode results are also posted on the default EventBus as
 * ResultText, in addition to the callback.
 */
package com.cyroza.mobile.frame.gscan;

import android.graphics.Bitmap;

import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.cyroza.mobile.frame.gscan.codec.BitmapDecoder;
import com.cyroza.mobile.frame.gscan.codec.DecodeExecutor;
import com.cyroza.mobile.frame.gscan.codec.QrEncoder;
import com.cyroza.mobile.frame.gscan.result.EncodeResult;
import com.cyroza.mobile.frame.gscan.result.ScanResult;
import com.cyroza.mobile.frame.gscan.result.callback.EncodeCallback;
import com.cyroza.mobile.frame.gscan.result.callback.ScanResultCallback;
import com.cyroza.mobile.frame.gscan.result.ResultText;
import com.google.zxing.Result;

import org.greenrobot.eventbus.EventBus;

public class DecodeManager {

    public final static String TAG = "com.cyroza.mobile.frame.gscan.d";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile DecodeManager instance;

    private CameraManager cameraManager;

    /**
     * Double-checked locking: the lock is only taken while instance is still null, so later calls
     * return without synchronising.
     */
    public static DecodeManager getInstance() {
        if (instance == null) {
            synchronized (DecodeManager.class) {
                if (instance == null) {
                    instance = new DecodeManager();
                }
            }
        }
        return instance;
    }

    private DecodeManager() {
        DecodeExecutor.initExecutor();
    }

    public void setCameraManager(CameraManager manager) {
        this.cameraManager = manager;
    }

    public void clearCameraManager() {
        this.cameraManager = null;
    }

    public void decodeImage(final String imagePath, final ScanResultCallback callback) {
        DecodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The check runs on the worker thread, so a null callback skips the decode
                // entirely and nothing is posted to EventBus.
                if (callback == null) {
                    return;
                }
                callback.onStart();
                android.util.Log.d(TAG, "decode imagePath = " + imagePath);
                BitmapDecoder.decodeFile(imagePath, new BitmapDecoder.DecodeCallback() {
                    @Override
                    public void onDecoded(Result result) {
                        // Posted before the null check, so EventBus subscribers also receive a
                        // ResultText for a failed decode.
                        EventBus.getDefault().post(new ResultText(result));
                        if (result != null) {
                            callback.onResult(new ScanResult(result.getText(), "success", result));
                        } else {
                            // A failed decode still produces a ScanResult, with empty text, status
                            // "error" and a null raw result.
                            callback.onResult(new ScanResult("", "error", result));
                        }
                    }
                });
            }
        });
    }

    public void encode(final String content, final int width, final int height,
                  final int colors, final Bitmap logo, final EncodeCallback callback) {
        DecodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onEncodeStart();
                }

                EncodeResult encodeResult = null;
                // Most specific combination first so colours and logo are not skipped
                if (height > 0 && colors > 0 && logo != null) {
                    encodeResult = QrEncoder.encodeWithColors(content, width, height,
                            colors, logo);
                } else if (height > 0 && colors > 0) {
                    encodeResult = QrEncoder.encodeWithColors(content, width, height, colors,
                            null);
                } else if (height > 0) {
                    // Reached when height is positive but colors is not, so any supplied logo is
                    // passed on here as null.
                    encodeResult = QrEncoder.encodeWithLogo(content, width, height,
                            null);
                } else {
                    encodeResult = QrEncoder.encode(content, width);
                }

                // When encoding returns null, onEncodeStart has fired but onEncodeResult never does.
                if (callback != null && encodeResult != null) {
                    callback.onEncodeResult(encodeResult, content);
                }
            }
        });
    }
    public boolean isOpen(){
        // Reports the torch state rather than the camera state; false whenever no CameraManager is
        // attached.
        if(cameraManager!=null) {
            return cameraManager.isTorchOn();
        }
        return false;
    }

    public void toggleTorch() {
        if (cameraManager != null) {
            // Reads the current torch state and writes its inverse, so two calls return the torch
            // to where it was.
            boolean status = !cameraManager.isTorchOn();
            cameraManager.setTorch(status);
        }
    }

}
