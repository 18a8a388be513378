/*
 * Serializable error value that pairs one of the CODE_ constants with a message, plus a lookup
 * from a code to a short Chinese prompt for the user.
 */
package com.welvarex.sdk.detect;

import java.io.Serializable;

public class LFDetectError implements Serializable {

    /**
     * DetectController ends a session on CODE_NO_FACE and CODE_MORE_THAN_ONE_FACE outside the
     * NO_POSE step, and LivenessResult rejects frames carrying the face count, distance, lighting,
     * partial face or facing codes.
     */
    public static final int CODE_OK = 0;
    public static final int CODE_SDK_INIT_ERROR = 1;
    public static final int CODE_UNKNOW = 2;
    public static final int CODE_NO_FACE = 3;
    public static final int CODE_MORE_THAN_ONE_FACE = 4;
    public static final int CODE_SMALL_EYE_SPACING = 5;
    public static final int CODE_LARGE_EYE_SPACING = 6;
    public static final int CODE_BACKGROUND_TOO_BRIGHT = 7;
    public static final int CODE_BACKGROUND_TOO_DARK = 8;
    public static final int CODE_OPEN_MOUTH_ERROR = 9;
    public static final int CODE_NOD_HEAD_ERROR = 10;
    public static final int CODE_SHAKE_HEAD_ERROR = 11;
    public static final int CODE_PART_OF_FACE = 12;
    public static final int CODE_BLINK_ERROR = 13;
    public static final int CODE_FACING_THE_SCREEN_ERROR = 14;
    public static final int CODE_BLINK_FACING_THE_SCREEN_ERROR = 15;
    public static final int CODE_SHAKE_MOBILE = 16;
    public static final int CODE_NO_POSE_ERROR = 17;
    public static final int CODE_FACE_SPEED = 18;
    public static final int CODE_BITMAP_IS_BLUR = 19;

    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 错误信息
     */
    private String errorMessage;

    public LFDetectError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Uses the argument, not this object's errorCode. Codes without a case, such as CODE_OK or
     * CODE_BLINK_ERROR, and the empty cases CODE_NOD_HEAD_ERROR, CODE_SHAKE_MOBILE and
     * CODE_PART_OF_FACE return an empty tip.
     */
    public String getUserErrorTip(int errorCode) {
        String tip = "";
        switch (errorCode) {
            case CODE_SDK_INIT_ERROR:
                tip = "SDK初始化失败";
                break;
            case CODE_UNKNOW:
                tip = "未知错误";
                break;
            case CODE_MORE_THAN_ONE_FACE:
                tip = "检测到多个人脸";
                break;
            case CODE_BACKGROUND_TOO_DARK:
                tip = "光线再亮一点";
                break;
            case CODE_BACKGROUND_TOO_BRIGHT:
                tip = "当前光线过强";
                break;
            // The tip asks the user to come closer for small eye spacing and to move farther away
            // for large spacing.
            case CODE_SMALL_EYE_SPACING:
                tip = "凑近一点";
                break;
            case CODE_LARGE_EYE_SPACING:
                tip = "请离远一点";
                break;
            case CODE_NOD_HEAD_ERROR:
                break;
            // Face movement that is too fast asks the user to hold steady.
            case CODE_FACE_SPEED:
                tip = "请保持平稳";
                break;
            case CODE_FACING_THE_SCREEN_ERROR:
                tip = "请正对屏幕";
                break;
            case CODE_SHAKE_MOBILE:
                break;
            case CODE_NO_FACE:
                tip = "未检测到人脸";
                break;
            case CODE_PART_OF_FACE:
                break;
            default:
        }
        return tip;
    }

}
