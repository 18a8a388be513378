/* Stand-in for the LF liveness SDK's answer to a detection (not served): its result, once it ends. */
package com.welvarex.ui;

import com.welvarex.sdk.detect.LivenessResult;

public interface LFLivenessListener {
    void onDetectFinish(LivenessResult result);
}
