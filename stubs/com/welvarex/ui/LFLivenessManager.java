/*
 * Stand-in for the LF liveness SDK's entry (not served). The SDK films the face with the camera and
 * checks it with its native detector; neither is here, so a detection ends at once as the SDK's
 * does when its detector can't run: with CODE_LIVENESS_EXCEPTION and no frames.
 */
package com.welvarex.ui;

import com.welvarex.sdk.detect.LivenessResult;

public class LFLivenessManager {
    private static final LFLivenessManager INSTANCE = new LFLivenessManager();

    public static LFLivenessManager getInstance() {
        return INSTANCE;
    }

    public void startDetect(LFLivenessBuilder builder, LFLivenessListener listener) {
        LivenessResult result = new LivenessResult();
        result.setErrorCode(LivenessResult.CODE_LIVENESS_EXCEPTION);
        result.setErrorMsg("no camera or liveness detector on this device");
        listener.onDetectFinish(result);
    }
}
