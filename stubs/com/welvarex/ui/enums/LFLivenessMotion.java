/* Stand-in for the LF liveness SDK's motions (not served): the action a frame was taken for. */
package com.welvarex.ui.enums;

public enum LFLivenessMotion {
    NO_POSE, BLINK, OPEN_MOUTH, NOD_HEAD, SHAKE_HEAD
}
