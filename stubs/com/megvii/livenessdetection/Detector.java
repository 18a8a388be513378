/*
 * Stand-in for the face SDK's liveness detector (not served by any registry). It works only
 * under a licence: init fails when the licence store has none, and the licence server always
 * refuses, so the detector never starts and doDetection reports no frame.
 */
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

public class Detector {

    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_PITCH, POS_YAW, DONE
    }

    public enum DetectionFailedType {
        ACTIONBLEND, NOTVIDEO, TIMEOUT, FACELOSTNOTCONTINUOUS, FACENOTCONTINUOUS, TOOMANYFACELOST, MASK, FACENOTFOUND
    }

    public interface DetectionListener {
        DetectionType onDetectionSuccess(DetectionFrame frame);

        void onDetectionFailed(DetectionFailedType type);

        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private boolean started;
    private DetectionType type = DetectionType.NONE;
    private DetectionListener listener;

    public Detector(Context context, DetectionConfig config) {
    }

    /** Loads the model; false without a model or a licence. */
    public boolean init(Context context, byte[] model, String modelPath) {
        started = model != null && new LivenessLicenseManager(context).checkCachedLicense() > 0;
        return started;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    public void changeDetectionType(DetectionType type) {
        this.type = type;
    }

    public void reset() {
        type = DetectionType.NONE;
    }

    public void release() {
        started = false;
    }

    /** Analyses a camera frame; a detector that did not start reports nothing. */
    public void doDetection(byte[] data, int width, int height, int orientation) {
    }

    public FaceIDDataStruct getFaceIDDataStruct() {
        return new FaceIDDataStruct();
    }
}
