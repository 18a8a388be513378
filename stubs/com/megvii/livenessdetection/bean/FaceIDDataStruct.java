/*
 * Stand-in for the face SDK's result of a passed check (not served by any registry): the signed
 * check (delta) and its images by name (image_best, image_env, action images).
 */
package com.megvii.livenessdetection.bean;

import java.util.HashMap;
import java.util.Map;

public class FaceIDDataStruct {
    public String delta;
    public Map<String, byte[]> images = new HashMap<>();
}
