/*
 * Stand-in for the LF liveness SDK's detection settings (not served): the screen that asks, the
 * motions to make after the still face, and whether the SDK logs as in a test build.
 */
package com.welvarex.ui;

import android.content.Context;

import com.welvarex.ui.enums.LFLivenessMotion;

import java.util.ArrayList;
import java.util.List;

public class LFLivenessBuilder {
    private final Context context;
    private final List<LFLivenessMotion> motionList = new ArrayList<>();
    private boolean debug;

    public LFLivenessBuilder(Context context) {
        this.context = context;
    }

    public LFLivenessBuilder setMotionList(List<LFLivenessMotion> motions) {
        motionList.clear();
        motionList.addAll(motions);
        return this;
    }

    public LFLivenessBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public List<LFLivenessMotion> getMotionList() {
        return motionList;
    }

    public boolean isDebug() {
        return debug;
    }
}
