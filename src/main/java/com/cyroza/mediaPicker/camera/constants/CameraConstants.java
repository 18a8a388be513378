package com.cyroza.mediaPicker.camera.constants;

/**
 * Extra keys of the camera page's intent: what is taken and the hint shown while taking it.
 */
public class CameraConstants {
    public static final String takeTypeKey = "camera_take_type";
    public static final String takeHintKey = "camera_take_hint";
}
