/* Stand-in for the face SDK's face attributes of a frame (not served by any registry). */
package com.megvii.livenessdetection.bean;

import android.graphics.RectF;

public class FaceInfo {
    public RectF position;
    public float eyeLeftOcclusion;
    public float eyeRightOcclusion;
    public float mouthOcclusion;
    public boolean faceTooLarge;
}
