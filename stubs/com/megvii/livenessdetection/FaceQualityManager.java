/*
 * Stand-in for the face SDK's frame quality check (not served by any registry): what keeps a
 * frame from being used, first the worst.
 */
package com.megvii.livenessdetection;

import android.graphics.RectF;

import com.megvii.livenessdetection.bean.FaceInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceQualityManager {

    public enum FaceQualityErrorType {
        FACE_NOT_FOUND, FACE_POS_DEVIATED, FACE_NONINTEGRITY, FACE_TOO_DARK, FACE_TOO_BRIGHT,
        FACE_TOO_SMALL, FACE_TOO_LARGE, FACE_TOO_BLURRY, FACE_OUT_OF_RECT
    }

    private final float minSize;
    private final float maxSize;

    /** Faces smaller than minSize or larger than maxSize (parts of the frame's width) fail. */
    public FaceQualityManager(float minSize, float maxSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    public List<FaceQualityErrorType> feedFrame(DetectionFrame frame) {
        List<FaceQualityErrorType> errors = new ArrayList<>();
        FaceInfo face = frame.getFaceInfo();
        RectF pos = frame.getFacePos();
        if (face == null || pos == null) {
            errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
        } else if (pos.left < 0 || pos.top < 0 || pos.right > 1 || pos.bottom > 1) {
            errors.add(FaceQualityErrorType.FACE_OUT_OF_RECT);
        } else if (pos.width() < minSize) {
            errors.add(FaceQualityErrorType.FACE_TOO_SMALL);
        } else if (face.faceTooLarge || pos.width() > maxSize) {
            errors.add(FaceQualityErrorType.FACE_TOO_LARGE);
        }
        return errors;
    }
}
