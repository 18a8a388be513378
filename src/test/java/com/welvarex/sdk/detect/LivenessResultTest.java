/*
 * Feeds a LivenessResult frames of the blink, open-mouth and no-pose motions and checks which
 * frame each getter returns, so the rule for which frame replaces another is pinned down by worked
 * examples.
 */
package com.welvarex.sdk.detect;

import com.welvarex.sdk.bean.LivenessFrame;
import com.welvarex.ui.enums.LFLivenessMotion;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Which frames of a liveness check the result keeps for each motion. */
public class LivenessResultTest {

    /**
     * Only motion, blur, eye, mouth and error vary; every frame shares an empty image, 0.6 and two
     * zeros.
     */
    private static LivenessFrame frame(LFLivenessMotion motion, float blur, float eye, float mouth, LFDetectError error) {
        return new LivenessFrame(motion, new byte[0], blur, eye, mouth, 0.6f, 0, 0, error);
    }

    @Test
    public void sharpestQualifyingFramePerMotionIsKept() {
        LivenessResult result = new LivenessResult();
        LivenessFrame blink = frame(LFLivenessMotion.BLINK, 0.5f, 0.4f, 0, null);
        LivenessFrame sharper = frame(LFLivenessMotion.BLINK, 0.2f, 0.6f, 0, null);
        result.addFrame(blink);
        result.addFrame(sharper);
        // Of the five blink frames the second stays: the third has lower blur but eye 0.2, the
        // fourth blur 0.005, the fifth a no-face error, so none replaces it.
        result.addFrame(frame(LFLivenessMotion.BLINK, 0.1f, 0.2f, 0, null));
        result.addFrame(frame(LFLivenessMotion.BLINK, 0.005f, 0.9f, 0, null));
        result.addFrame(frame(LFLivenessMotion.BLINK, 0.1f, 0.9f, 0, new LFDetectError(LFDetectError.CODE_NO_FACE, "")));
        assertSame(sharper, result.getFrameBlink());

        LivenessFrame open = frame(LFLivenessMotion.OPEN_MOUTH, 0.3f, 0, 0.31f, null);
        // Mouth 0.3 is not kept even with the lower blur; the later 0.31 frame is.
        result.addFrame(frame(LFLivenessMotion.OPEN_MOUTH, 0.1f, 0, 0.3f, null));
        result.addFrame(open);
        assertSame(open, result.getFrameOpenMouth());

        // A NO_POSE frame is kept by none of the getters.
        result.addFrame(frame(LFLivenessMotion.NO_POSE, 0.1f, 0.5f, 0.1f, null));
        assertNull(result.getFrameNoPose());
    }
}
