/*
 * Tests camera access by opening the default camera and releasing it at once; an exception while
 * opening yields false.
 */
package com.cyroza.mediaPicker.utils;

import android.hardware.Camera;

/**
 * 判断相机是否可用
 */

public class CameraChecker {

    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // Released in finally, so the check never keeps the camera open.
                camera.release();
            }
        }
        return true;
    }
}
