package cn.com.cyroza.dalmevan.utils;

import android.hardware.Camera;

/**
 * Whether the camera can be used: it opens (its permission granted, no other app holding it).
 */
public class CameraUtils {

    public static boolean isCameraCanUse() {
        try {
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
