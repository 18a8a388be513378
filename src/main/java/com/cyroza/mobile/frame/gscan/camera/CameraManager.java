/*
 * Wraps the android.hardware.Camera API for scanning. openDriver opens the default camera once and
 * attaches it to a surface; startPreview and stopPreview switch the preview on and off;
 * requestPreviewFrame delivers one frame at a time to a Handler. The viewfinder rectangle is
 * worked out lazily on screen, then scaled into preview coordinates, and both are cached until
 * closeDriver releases the camera. The public methods that read or change camera state are
 * synchronized. The expected order is openDriver, startPreview, repeated requestPreviewFrame, then
 * closeDriver.
 */
package com.cyroza.mobile.frame.gscan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开到预览画面上、预览、单帧取图交给解码、闪光灯，以及取景框在屏幕与预览画面中的位置
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private boolean torchOn;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** Opens the back camera onto the surface, at the preview size closest to the screen. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A second call reuses the open camera and only moves it to the new surface.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open returns null when there is no back-facing camera.
                throw new IOException("No camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            // Reads the size back, because frames arrive at the camera's actual preview size
            // whether or not a size was set.
            Camera.Size current = camera.getParameters().getPreviewSize();
            cameraResolution = new Point(current.width, current.height);
        }
        camera.setPreviewDisplay(holder);
    }

    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Widths are compared with the screen's longer side, and ties keep the earlier size. For
        // example, with a 1080x1920 screen and sizes 1280x720 and 1920x1080, the differences are
        // 640 and 0, so 1920x1080 wins.
        int screenLong = Math.max(dm.widthPixels, dm.heightPixels);
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (Math.abs(s.width - screenLong) < Math.abs(best.width - screenLong)) {
                best = s;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        // Runs before release, while camera is still set, because stopPreview does nothing once
        // camera is null.
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        torchOn = false;
        // Cleared so that a reopened camera, which may have another resolution, gets fresh
        // rectangles.
        framingRect = null;
        framingRectInPreview = null;
    }

    public synchronized void startPreview() {
        // The previewing flag makes repeated calls harmless.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            // Without a camera, the torch flag stays as it is.
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        // Recorded only after the parameters are applied, so a throwing setParameters leaves the
        // flag unchanged.
        torchOn = on;
    }

    /**
     * Asks for the next preview frame; it arrives at handler as message what with the bytes and
     * the frame's width and height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // One-shot: each call yields at most one frame, so the receiver must ask again for the
            // next one.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Point res = cameraResolution;
                if (handler != null && res != null) {
                    // arg1 and arg2 carry the width and height and obj carries the bytes; the
                    // resolution is read when the frame arrives.
                    handler.obtainMessage(what, res.x, res.y, data).sendToTarget();
                }
            });
        }
    }

    /** Where the viewfinder sits on screen: a square of 5/8 of the screen's width, centred. */
    public synchronized Rect getFramingRect() {
        // Null until a camera is open; after that it is cached.
        if (framingRect == null && camera != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // For example, on a 1080x1920 screen the width is 675, left is 202 and top is 622,
            // giving the rect (202, 622, 877, 1297).
            int width = dm.widthPixels * 5 / 8;
            int left = (dm.widthPixels - width) / 2;
            int top = (dm.heightPixels - width) / 2;
            framingRect = new Rect(left, top, left + width, top + width);
        }
        return framingRect;
    }

    /** The viewfinder scaled from screen to preview frame. */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect screen = getFramingRect();
            if (screen == null || cameraResolution == null) {
                return null;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Each edge is scaled by preview size over screen size on its own axis, multiplying
            // before dividing to keep precision. With a 1920x1080 preview on a 1080x1920 screen,
            // left 202 becomes 202*1920/1080 = 359 and top 622 becomes 622*1080/1920 = 349.
            framingRectInPreview = new Rect(screen.left * cameraResolution.x / dm.widthPixels,
                    screen.top * cameraResolution.y / dm.heightPixels,
                    screen.right * cameraResolution.x / dm.widthPixels,
                    screen.bottom * cameraResolution.y / dm.heightPixels);
        }
        return framingRectInPreview;
    }

    /** The frame for the decoder: all of it, so that a code anywhere in the picture is read. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The crop starts at 0,0 and spans the full width and height; false means no horizontal
        // mirroring.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
