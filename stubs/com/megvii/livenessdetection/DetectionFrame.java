/* Stand-in for the face SDK's analysed camera frame (not served by any registry). */
package com.megvii.livenessdetection;

import android.graphics.RectF;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    private final FaceInfo faceInfo;

    public DetectionFrame(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    /** The face found in the frame, null with none. */
    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    /** Where the face lies, in parts (0-1) of the frame's width and height; null with no face. */
    public RectF getFacePos() {
        return faceInfo == null ? null : faceInfo.position;
    }
}
