/*
 * Stand-in for the LF liveness SDK's detected frame (not served): the face picture of one
 * moment of a motion, its blur score, eye, mouth and head measures, and the detector's error.
 */
package com.welvarex.sdk.bean;

import com.welvarex.sdk.detect.LFDetectError;
import com.welvarex.ui.enums.LFLivenessMotion;

import java.io.Serializable;

public class LivenessFrame implements Serializable {
    public float blurScore;
    private final LFLivenessMotion motion;
    private final byte[] faceImage;
    private final float closeEyeValue;
    private final float mouthValue;
    private final float mouthThreshold;
    private final float nodValue;
    private final float shakeValue;
    private final LFDetectError livessError;

    public LivenessFrame(LFLivenessMotion motion, byte[] faceImage, float blurScore, float closeEyeValue, float mouthValue,
                         float mouthThreshold, float nodValue, float shakeValue, LFDetectError livessError) {
        this.motion = motion;
        this.faceImage = faceImage;
        this.blurScore = blurScore;
        this.closeEyeValue = closeEyeValue;
        this.mouthValue = mouthValue;
        this.mouthThreshold = mouthThreshold;
        this.nodValue = nodValue;
        this.shakeValue = shakeValue;
        this.livessError = livessError;
    }

    public LFLivenessMotion getMotion() {
        return motion;
    }

    public byte[] getFaceImage() {
        return faceImage;
    }

    public float getBlurScore() {
        return blurScore;
    }

    public float getCloseEyeValue() {
        return closeEyeValue;
    }

    public float getMouthValue() {
        return mouthValue;
    }

    public float getMouthThreshold() {
        return mouthThreshold;
    }

    public float getNodValue() {
        return nodValue;
    }

    public float getShakeValue() {
        return shakeValue;
    }

    public LFDetectError getLivessError() {
        return livessError;
    }
}
