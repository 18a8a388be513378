package com.cyroza.mobile.frame.gscan;

import android.graphics.Bitmap;

import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.cyroza.mobile.frame.gscan.result.DecodeResult;
import com.cyroza.mobile.frame.gscan.result.ScanResult;
import com.cyroza.mobile.frame.gscan.result.callback.DecodeCallback;
import com.cyroza.mobile.frame.gscan.result.callback.EncodeCallback;
import com.cyroza.mobile.frame.gscan.result.callback.ScanResultCallback;

/**
 * 扫码与生成二维码的入口：识别图片、生成二维码、扫码页面的闪光灯，由 DecodeManager 完成
 */
public class ZxingManager {
    private static final ZxingManager INSTANCE = new ZxingManager();

    public static ZxingManager getZxing() {
        return INSTANCE;
    }

    public void registerCameraManager(CameraManager cameraManager) {
        DecodeManager.getInstance().setCameraManager(cameraManager);
    }

    public void unregisterCameraManager() {
        DecodeManager.getInstance().clearCameraManager();
    }

    public boolean getTorchStatus() {
        return DecodeManager.getInstance().isOpen();
    }

    public void switchTorch() {
        DecodeManager.getInstance().toggleTorch();
    }

    /** Reads the code in the picture at imagePath; the callback hears the start and the result, on the decode thread. */
    public void decode(String imagePath, final DecodeCallback callback) {
        DecodeManager.getInstance().decodeImage(imagePath, new ScanResultCallback() {
            @Override
            public void onStart() {
                callback.onDecodeStart();
            }

            @Override
            public void onResult(ScanResult result) {
                callback.onDecodeResult(new DecodeResult(result.getText(), result.getMessage(), result.getResult()));
            }
        });
    }

    /** A QR code of content, width pixels wide (see DecodeManager.encode for height, colors and logo). */
    public void encode(String content, int width, int height, int colors, Bitmap logo, EncodeCallback callback) {
        DecodeManager.getInstance().encode(content, width, height, colors, logo, callback);
    }
}
