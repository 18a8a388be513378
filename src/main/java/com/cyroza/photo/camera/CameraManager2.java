package com.cyroza.photo.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开、预览、取帧、闪光灯，以及取景框在预览画面中的位置
 */
public class CameraManager2 {

    private final Context context;
    private Camera camera;
    private AutoFocusManager autoFocusManager;
    private boolean previewing;
    private int requestedCameraId = -1;
    private Point cameraResolution;
    private Rect framingRect;
    private int manualWidth;
    private int manualHeight;

    public CameraManager2(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    /** -1 opens the first back camera. */
    public synchronized void setRequestedCameraId(int cameraId) {
        this.requestedCameraId = cameraId;
    }

    /** Opens the camera onto the texture and picks the preview size closest to the screen. */
    public synchronized void openDriver(SurfaceTexture texture) throws IOException {
        if (camera == null) {
            camera = requestedCameraId >= 0 ? Camera.open(requestedCameraId) : Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
                cameraResolution = new Point(size.width, size.height);
            } else {
                Camera.Size current = parameters.getPreviewSize();
                cameraResolution = new Point(current.width, current.height);
            }
            camera.setDisplayOrientation(90);
        }
        camera.setPreviewTexture(texture);
    }

    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenLong = Math.max(dm.widthPixels, dm.heightPixels);
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (Math.abs(s.width - screenLong) < Math.abs(best.width - screenLong)) {
                best = s;
            }
        }
        return best;
    }

    public synchronized void startPreview2() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /** Starts or stops focusing again and again while previewing. */
    public synchronized void setAutoFocus(boolean enabled) {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (enabled && camera != null) {
            autoFocusManager = new AutoFocusManager(context, camera);
        }
    }

    public synchronized void stopPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        framingRect = null;
    }

    /** Takes a picture; the preview stops, as the camera does after a shot. */
    public synchronized void takePicture2(Camera.PictureCallback jpeg) {
        if (camera != null && previewing) {
            previewing = false;
            camera.takePicture(null, null, jpeg);
        }
    }

    /** Closes the camera and forgets the chosen camera and frame. */
    public synchronized void clearCamera() {
        closeDriver();
        requestedCameraId = -1;
        manualWidth = 0;
        manualHeight = 0;
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** The preview size, width along the sensor's long side; null before openDriver. */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    /** Fixes the size of the frame a code is read from, centred on the screen. */
    public synchronized void setManualFramingRect(int width, int height) {
        this.manualWidth = width;
        this.manualHeight = height;
        this.framingRect = null;
    }

    /** Where the viewfinder sits on screen: the manual size, or 5/8 of the screen's width. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = manualWidth > 0 ? manualWidth : dm.widthPixels * 5 / 8;
            int height = manualHeight > 0 ? manualHeight : width;
            int left = (dm.widthPixels - width) / 2;
            int top = (dm.heightPixels - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /**
     * Asks for the next preview frame; it arrives at handler as message what with the bytes and
     * the frame's width and height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                Point res = cameraResolution;
                if (handler != null && res != null) {
                    handler.obtainMessage(what, res.x, res.y, data).sendToTarget();
                }
            });
        }
    }

    /**
     * The part of a rotated frame under the viewfinder, for the decoder. The frame is width x
     * height after rotation; the viewfinder is scaled from screen to frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect screen = getFramingRect();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int left = screen.left * width / dm.widthPixels;
        int top = screen.top * height / dm.heightPixels;
        int w = Math.min(screen.width() * width / dm.widthPixels, width - left);
        int h = Math.min(screen.height() * height / dm.heightPixels, height - top);
        if (w <= 0 || h <= 0) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
    }
}
