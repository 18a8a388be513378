/*
 * Opens a camera by id with a 640x480 preview, rotates its display to match the screen, and sizes
 * a layout to the preview's shape. Calls are ordered: openCamera, then startPreview with a
 * texture, then actionDetect to receive frames, then closeCamera to release. Each later step does
 * nothing while mCamera is null.
 */
package com.megvii.gomelivenesslib.util;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.widget.RelativeLayout;

/**
 * 照相机工具类
 */
public class ICamera {
    public Camera mCamera;
    public int cameraId;
    private int previewWidth = 640;
    private int previewHeight = 480;

    /**
     * Checks every camera id for one facing the user. Returns false on a device with no cameras.
     */
    public static boolean hasFrontFacingCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开照相机，打不开（无权限或无此摄像头）时返回 null
     */
    public Camera openCamera(Activity activity, int cameraId) {
        try {
            this.cameraId = cameraId;
            mCamera = Camera.open(cameraId);
            Camera.Parameters params = mCamera.getParameters();
            // If the camera rejects 640x480, setParameters throws and the catch below releases the
            // camera and returns null.
            params.setPreviewSize(previewWidth, previewHeight);
            mCamera.setParameters(params);
            mCamera.setDisplayOrientation(getCameraAngle(activity));
            return mCamera;
        } catch (Exception e) {
            // Releasing here frees the device so a later open can succeed.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            return null;
        }
    }

    /**
     * 预览区：屏宽，高按预览比例（竖屏时宽高互换）
     */
    public RelativeLayout.LayoutParams getLayoutParam() {
        // Width and height are swapped for the portrait display. On a 1080x1920 screen,
        // min(1080/480, 1920/640) = min(2.25, 3) = 2.25, giving 1080x1440. Both screen values are
        // 0 until Screen.initialize has run, which makes the layout 0x0.
        float scale = Math.min(Screen.mWidth / (float) previewHeight, Screen.mHeight / (float) previewWidth);
        return new RelativeLayout.LayoutParams((int) (previewHeight * scale), (int) (previewWidth * scale));
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void actionDetect(Camera.PreviewCallback callback) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    public void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared first so no frame reaches it after the camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 摄像头画面需要旋转的角度
     */
    public int getCameraAngle(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // Screen rotation in degrees; ROTATION_0 stays 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front images are mirrored, so the sum is negated. Example: orientation 270 with the
            // screen at 0 gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: orientation 90 with the screen at 90 gives (90 - 90 + 360) % 360 = 0.
        // Adding 360 keeps the result non-negative.
        return (info.orientation - degrees + 360) % 360;
    }
}
