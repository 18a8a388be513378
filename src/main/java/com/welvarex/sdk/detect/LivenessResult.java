/*
 * Holds the outcome of a session: for each motion, the single best usable frame seen, plus an
 * error code and message, the packed data, the final frame list and a video path. addFrame first
 * drops unusable frames, then applies a check for the frame's motion. It keeps a candidate when no
 * frame is stored yet or when its blur score is lower than the stored one. DetectController reads
 * the stored frames at the end to build the package.
 */
package com.welvarex.sdk.detect;

import com.welvarex.sdk.bean.LivenessFrame;
import com.welvarex.ui.enums.LFLivenessMotion;

import java.io.Serializable;
import java.util.ArrayList;

public class LivenessResult implements Serializable {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_CANCEL = 1001;
    public static final int CODE_TOKEN_VERIFY_ERROR = 1002;
    public static final int CODE_REPEATE_CALL = 1003;
    public static final int CODE_LIVENESS_EXCEPTION = 1004;


    public static final int CODE_ERROR_01 = 1005;
    public static final int CODE_ERROR_ACTIVITY_PAUSE = 1006;
    public static final int CODE_ERROR_MORE_THAN_ONE_FACE = 1007;
    public static final int CODE_ERROR_NO_FACE = 1008;
    public static final int CODE_ERROR_TIME_OUT = 1009;
    public static final int CODE_ERROR_EXCEPTION = 1010;

    private int errorCode;
    private String errorMsg;
    private LivenessFrame frameNoPose;
    private LivenessFrame frameBlink;
    private LivenessFrame frameOpenMouth;
    private LivenessFrame frameNodHead;
    private LivenessFrame frameShakeHead;
    private byte[] data;
    private ArrayList<LivenessFrame> frameArrayList = new ArrayList<>();
    private String videoResultPath;

    /**
     * Rejects null frames, blur scores below 0.01, and frames whose error concerns face count,
     * distance, lighting, a partial face or facing the screen; other errors such as
     * CODE_BLINK_ERROR still count as usable.
     */
    private boolean isResultEffective(LivenessFrame frame) {
        if (frame == null) {
            return false;
        }
        if (frame.blurScore < 0.01) {
            return false;
        }
        if (frame.getLivessError() != null) {
            int errorCode = frame.getLivessError().getErrorCode();
            switch (errorCode) {
                case LFDetectError.CODE_MORE_THAN_ONE_FACE:
                case LFDetectError.CODE_NO_FACE:
                case LFDetectError.CODE_SMALL_EYE_SPACING:
                case LFDetectError.CODE_LARGE_EYE_SPACING:
                case LFDetectError.CODE_BACKGROUND_TOO_BRIGHT:
                case LFDetectError.CODE_BACKGROUND_TOO_DARK:
                case LFDetectError.CODE_PART_OF_FACE:
                case LFDetectError.CODE_FACING_THE_SCREEN_ERROR:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    public void addFrame(LivenessFrame frame) {
        if (frame == null) {
            return;
        }
        if (!isResultEffective(frame)) {
            return;
        }
        LFLivenessMotion motion = frame.getMotion();
        // The neutral pose needs eye and mouth values both at or below 0.3. A lower blur score
        // replaces the stored frame; a tie keeps the earlier one.
        if (motion == LFLivenessMotion.NO_POSE) {
            float eyeRate = frame.getCloseEyeValue();
            float mouthRate = frame.getMouthValue();
            if (eyeRate > 0.3 || mouthRate > 0.3) {
                return;
            }
            if (frameNoPose == null) {
                frameNoPose = frame;
            } else {
                if (frameNoPose.getBlurScore() > frame.getBlurScore()) {
                    frameNoPose = frame;
                }
            }
        }
        // Blink wants the opposite of NO_POSE: a close-eye value of at least 0.3.
        if (motion == LFLivenessMotion.BLINK) {
            if (frame.getCloseEyeValue() < 0.3) {
                return;
            }
            if (frameBlink == null) {
                frameBlink = frame;
            } else {
                double oldBlurScore = frameBlink.getBlurScore();
                double newBlurScore = frame.getBlurScore();
                if (frame.getBlurScore() < frameBlink.getBlurScore()) {
                    frameBlink = frame;
                }
            }
        }
        // A non-positive threshold rejects the frame; otherwise the mouth value must exceed half
        // of it, e.g. a threshold of 0.6 needs more than 0.3.
        if (motion == LFLivenessMotion.OPEN_MOUTH) {
            float mouthRate = frame.getMouthValue();
            float mouthThreshold = frame.getMouthThreshold();
            if (mouthThreshold <= 0) {
                return;
            }
            if (mouthRate > 0 && mouthRate > mouthThreshold / 2) {
                if (frameOpenMouth == null) {
                    frameOpenMouth = frame;
                } else {
                    if (frame.getBlurScore() < frameOpenMouth.getBlurScore()) {
                        frameOpenMouth = frame;
                    }
                }
            }
        }
        // Accepts nod angles beyond 5 in either direction: -7 and 6 pass, while 4 and exactly 5 do
        // not.
        if (motion == LFLivenessMotion.NOD_HEAD) {
            float angle = frame.getNodValue();
            if ((angle < 0 && angle < -5) || (angle > 0 && angle > 5)) {
                if (frameNodHead == null) {
                    frameNodHead = frame;
                } else {
                    if (frame.getBlurScore() < frameNodHead.getBlurScore()) {
                        frameNodHead = frame;
                    }
                }
            }
        }
        if (motion == LFLivenessMotion.SHAKE_HEAD) {
            // Taking the absolute value first means only the angle > 5 branch can match, so -8
            // passes as 8.
            float angle = Math.abs(frame.getShakeValue());
            if ((angle < 0 && angle < -5) || (angle > 0 && angle > 5)) {
                if (frameShakeHead == null) {
                    frameShakeHead = frame;
                } else {
                    if (frame.getBlurScore() < frameShakeHead.getBlurScore()) {
                        frameShakeHead = frame;
                    }
                }
            }
        }
    }

    public byte[] getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }


    public String getErrorMsg() {
        return errorMsg;
    }


    public ArrayList<LivenessFrame> getFrameArrayList() {
        return frameArrayList;
    }


    public LivenessFrame getFrameBlink() {
        return frameBlink;
    }


    public LivenessFrame getFrameNoPose() {
        return frameNoPose;
    }


    public LivenessFrame getFrameNodHead() {
        return frameNodHead;
    }


    public LivenessFrame getFrameOpenMouth() {
        return frameOpenMouth;
    }


    public LivenessFrame getFrameShakeHead() {
        return frameShakeHead;
    }


    public String getVideoResultPath() {
        return videoResultPath;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Appends rather than replaces, so a second call adds to the frames already stored.
     */
    public void setFrameArrayList(ArrayList<LivenessFrame> frameArrayList) {
        this.frameArrayList.addAll(frameArrayList);
    }

    public void setVideoResultPath(String videoResultPath) {
        this.videoResultPath = videoResultPath;
    }
}
