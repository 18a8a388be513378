/*
 * Picks the random actions of one liveness check and shows each action's name in one of two prompt
 * panels that take turns sliding in. viewsInit must run before changeType, stopAnimation, exitAni
 * or onDestroy, because they use mAnimViews. animationInit may fill the names on another thread,
 * so the name map is read and written under its own lock. changeType posts the panel swap to the
 * root view after a delay, and only the latest posted swap runs.
 */
package com.megvii.gomelivenesslib.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.megvii.gomelivenesslib.R;
import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 活体检测的动作：随机选出的动作步骤，以及两块轮流滑入的动作提示
 */
public class IDetection {
    /** 一次检测做的动作数 */
    private static final int STEP_COUNT = 3;

    /**
     * Three distinct actions in random order, set by detectionTypeInit.
     */
    public ArrayList<Detector.DetectionType> mDetectionSteps;
    public View[] mAnimViews;
    /**
     * Index in mAnimViews of the panel now showing, or -1 when none is showing.
     */
    public int mCurShowIndex = -1;

    private final Activity activity;
    private final View rootView;
    private final Map<Detector.DetectionType, String> actionNames = new EnumMap<>(Detector.DetectionType.class);
    /**
     * The swap posted last by changeType, kept so it can be removed.
     */
    private Runnable pendingChange;

    public IDetection(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void viewsInit() {
        mAnimViews = new View[]{rootView.findViewById(R.id.liveness_layout_first_layout),
                rootView.findViewById(R.id.liveness_layout_second_layout)};
        for (View view : mAnimViews) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /** 动作名称（在子线程里调用） */
    public void animationInit() {
        synchronized (actionNames) {
            actionNames.put(Detector.DetectionType.BLINK, activity.getString(R.string.meglive_blink));
            actionNames.put(Detector.DetectionType.MOUTH, activity.getString(R.string.meglive_mouth_open_closed));
            actionNames.put(Detector.DetectionType.POS_PITCH, activity.getString(R.string.meglive_pos_pitch));
            actionNames.put(Detector.DetectionType.POS_YAW, activity.getString(R.string.meglive_pos_yaw));
        }
    }

    /** 随机选出本次检测的动作 */
    public void detectionTypeInit() {
        List<Detector.DetectionType> types = new ArrayList<>();
        Collections.addAll(types, Detector.DetectionType.BLINK, Detector.DetectionType.MOUTH,
                Detector.DetectionType.POS_PITCH, Detector.DetectionType.POS_YAW);
        // Shuffling four types and keeping the first three yields three different actions, and any
        // one of the four may be left out.
        Collections.shuffle(types);
        mDetectionSteps = new ArrayList<>(types.subList(0, STEP_COUNT));
    }

    /** 下一块提示滑入，显示动作名称，当前的一块滑出 */
    public void changeType(final Detector.DetectionType type, long delay) {
        // Drops a swap that is still waiting, so two quick calls show only the second type.
        rootView.removeCallbacks(pendingChange);
        pendingChange = new Runnable() {
            @Override
            public void run() {
                // Alternates between the two panels: from -1 it starts at 0, then 0 goes to 1 and
                // 1 back to 0.
                int next = mCurShowIndex == -1 ? 0 : (mCurShowIndex + 1) % mAnimViews.length;
                View nextView = mAnimViews[next];
                String name;
                synchronized (actionNames) {
                    // Null if animationInit has not yet stored this type; the panel then shows
                    // empty text.
                    name = actionNames.get(type);
                }
                ((TextView) nextView.findViewById(R.id.detection_step_name)).setText(name);
                // The first panel shown just appears. Later swaps slide the old panel out to the
                // left and the new one in from the right.
                if (mCurShowIndex != -1 && mCurShowIndex != next) {
                    View current = mAnimViews[mCurShowIndex];
                    current.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.liveness_leftout));
                    current.setVisibility(View.INVISIBLE);
                    Animation in = AnimationUtils.loadAnimation(activity, R.anim.liveness_rightin);
                    nextView.startAnimation(in);
                }
                nextView.setVisibility(View.VISIBLE);
                mCurShowIndex = next;
            }
        };
        rootView.postDelayed(pendingChange, delay);
    }

    public void checkFaceTooLarge(boolean isFaceTooLarge) {
        // Only sets the warning; a false value leaves the current text in place.
        if (isFaceTooLarge) {
            ((TextView) rootView.findViewById(R.id.liveness_layout_promptText)).setText(R.string.face_too_large);
        }
    }

    public void stopAnimation() {
        // Cancels the waiting swap and any running slide without changing which panel is visible.
        rootView.removeCallbacks(pendingChange);
        for (View view : mAnimViews) {
            view.clearAnimation();
        }
    }

    /** 重试时收起动作提示 */
    public void exitAni() {
        stopAnimation();
        // Reset to -1 so the next changeType shows panel 0 without a slide.
        mCurShowIndex = -1;
        for (View view : mAnimViews) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void onDestroy() {
        stopAnimation();
    }
}
