/*
 * Animates like hearts: addFavor adds an image of a randomly picked drawable at the bottom centre,
 * then moves it up by the layout's height while fading it out over 1.5 s, and removes it at the
 * end. setDrawables must be called first, or no heart appears.
 */
package com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.common.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The live room's like hearts: each {@link #addFavor()} floats one of the set drawables up
 * from the bottom of the layout and fades it out.
 */
public class TCHeartLayout extends RelativeLayout {

    private int[] drawables = new int[0];
    private final Random random = new Random();

    public TCHeartLayout(Context context) {
        super(context);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCHeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawables(int[] resIds) {
        // A copy is kept so later changes to the caller's array don't change the hearts; null
        // becomes an empty set.
        drawables = resIds == null ? new int[0] : resIds.clone();
    }

    /** Number of hearts floating now. */
    public int getFloatingCount() {
        return getChildCount();
    }

    public void addFavor() {
        // With no drawables there is nothing to pick, and random.nextInt(0) would throw.
        if (drawables.length == 0) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(drawables[random.nextInt(drawables.length)]);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // Before layout the height is 0, so a fixed rise of 400 px is used instead.
        float rise = getHeight() > 0 ? getHeight() : 400f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0f, -rise),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(1500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each heart removes itself when its animation ends, so finished hearts don't pile
                // up as children.
                removeView(heart);
            }
        });
        set.start();
    }
}
