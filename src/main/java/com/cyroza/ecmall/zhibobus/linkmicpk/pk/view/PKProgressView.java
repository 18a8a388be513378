/*
 * Shows a two-sided score bar: a left and a right bar, a lightning marker on their boundary, two
 * lead markers beside it and a count label for each side, all inflated from
 * zb_link_pk_progress_view into this RelativeLayout. Callers pass each side's total through the
 * two public setters. updatePKProgressByContributeCount turns the left share into a 0-100 progress
 * value. setProgress then runs setLeftAnimation before setRightAnimation, because
 * setRightAnimation reads the boundary mDrawStart that setLeftAnimation computes. Each bar
 * animation writes its in-flight width back into mPreLeftStart or mPreRightStart, so the next
 * update starts from where the bar currently is.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.pk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.layout.PkLayoutHelper;
import com.cyroza.mobile.frame.util.DensityUtils2;

import java.text.NumberFormat;

import org.jetbrains.annotations.NotNull;

/**
 * <p>===========================描述============================</p>
 * <p>PK进度条</p>
 * <p>=============================================================</p>
 */
public class PKProgressView extends RelativeLayout {

    private static final String TAG = PKProgressView.class.getSimpleName();

    /**
     * The bars are resized through LayoutParams.width, and the lightning and lead markers are
     * moved through leftMargin. All of them therefore rely on the RelativeLayout.LayoutParams
     * given by the inflated layout.
     */
    private View mViLeft, mViRight, mViLeftLead, mViRightLead;
    private ImageView mIvLighting;
    private TextView mTvLeft, mTvRight;

    /**
     * Track width used for every position calculation. It is taken from DensityUtils2 at
     * construction, not from this view's measured width.
     */
    private int mScreenWidth;
    private int mLightingWidth;
    /**
     * Inset in pixels (30dp) kept between the left bar's end and the track edge when one side
     * holds all or none of the progress.
     */
    private int mLightingMargin;
    private int mMaxProgress = 100;
    private int mCurrentProgress = 0;
    /**
     * 记录加载进度条初始左右数值
     */
    private float mPreLeftCount = 0;
    /**
     * Counts shown when the last text animation finished, here and in mPreLeftCount. The setters
     * ignore a value equal to these, and the next text animation counts from them.
     */
    private float mPreRightCount = 0;
    /**
     * Latest counts passed in; they drive the progress ratio and are the targets of the text
     * animations.
     */
    private float mCurrentLeftCount = 0;
    private float mCurrentRightCount = 0;
    /**
     * 左边起始坐标
     */
    private float mDrawStart;
    /**
     * Current widths of the left and right bars. They start at half the track and are updated on
     * every animation frame. mDrawStart, declared above, is the boundary x written by
     * setLeftAnimation and read by setRightAnimation.
     */
    private float mPreLeftStart, mPreRightStart;
    /**
     * Half the lightning icon width, subtracted from a boundary x so the icon is centred on it.
     */
    private float mLightWidth;

    @Override
    protected void onVisibilityChanged(@NonNull @NotNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public PKProgressView(Context context) {
        this(context, null);
    }

    public PKProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's views become children of this view
        // before initView looks them up.
        View view = LayoutInflater.from(context).inflate(R.layout.zb_link_pk_progress_view, this, true);
        initView(view);
    }

    /**
     * 初始化
     *
     * @param view 布局view
     */
    private void initView(View view) {
        mViLeft = view.findViewById(R.id.zb_link_pk_left_view);
        mViRight = view.findViewById(R.id.zb_link_pk_right_view);
        mIvLighting = view.findViewById(R.id.zb_link_pk_lighting_iv);
        mViLeftLead = view.findViewById(R.id.zb_link_pk_left_lead);
        mViRightLead = view.findViewById(R.id.zb_link_pk_right_lead);

        mTvLeft = view.findViewById(R.id.zb_link_pk_left_tv);
        mTvRight = view.findViewById(R.id.zb_link_pk_right_tv);

        // These sizes must be set before showState, which positions everything from mScreenWidth
        // and mLightingWidth.
        mScreenWidth = DensityUtils2.getScreenWidth(getContext());
        mLightingWidth = PkLayoutHelper.dpToPx(getContext(), 32);
        mLightingMargin = PkLayoutHelper.dpToPx(getContext(), 30f);

        showState();
    }

    /**
     * 显示进度条
     */
    public void updateLayoutShow() {
        setVisibility(VISIBLE);
    }

    /**
     * Resets the bars to half width each, centres the lightning, and places the lead markers on
     * either side of the midpoint, which is the layout for equal scores.
     */
    private void showState() {
        setProgressInitState(mViLeft);
        setProgressInitState(mViRight);

        setLightingInitState();

        setLeftLeadInitState();
        setRightLeadInitState();
    }

    /**
     * @return 获取当前值
     */
    private int getProgress() {
        return mCurrentProgress;
    }

    /**
     * @return 获取最大值
     */
    private int getMax() {
        return mMaxProgress;
    }

    /**
     * 设置最大值
     */
    private void setMax(int max) {
        // Non-positive values are ignored, so mMaxProgress never becomes zero and the per-unit
        // division in setLeftAnimation stays defined.
        if (max > 0) {
            mMaxProgress = max;
            invalidate();
        }
    }

    /**
     * 设置PK左边贡献值
     *
     * @param count 贡献值
     */
    public void setPKLeftContributeCount(float count) {
        // Compares against mPreLeftCount, the count shown when the last text animation ended; a
        // value equal to it changes nothing.
        if (mPreLeftCount != count) {
            mCurrentLeftCount = count;
            updatePKProgressByContributeCount();
        }
    }

    /**
     * 设置PK右边贡献值
     *
     * @param count 贡献值
     */
    public void setPKRightContributeCount(float count) {
        // Either setter recomputes from both current counts, and setLeftAnimation restarts both
        // labels, so updating one side also re-animates the other side's count.
        if (mPreRightCount != count) {
            mCurrentRightCount = count;
            updatePKProgressByContributeCount();
        }
    }

    /**
     * 根据当前左右两边的贡献值更新进度条
     */
    private void updatePKProgressByContributeCount() {
        int progress;
        // When both sides are zero no ratio can be taken, so the bar is set to the even split of
        // 50.
        if (mCurrentLeftCount == 0 && mCurrentRightCount == 0) {
            progress = 50;
        } else {
            float totalCount = mCurrentLeftCount + mCurrentRightCount;
            // The left share is rounded to a whole percent by formatting with no fraction digits
            // and parsing the result back. For example, left 1 and right 2 give 33.33 and progress
            // 33, and left 30, right 70 give 30. Halves go to the even neighbour, so 12.5 becomes
            // 12.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            progress = Integer.parseInt(nf.format(mCurrentLeftCount / totalCount * 100));
        }
        setProgress(progress);
    }

    /**
     * 增加当前值
     *
     * @param diff 变化值
     */
    private void incrementProgressBy(int diff) {
        // Only positive steps are applied, and the sum still passes through the range check in
        // setProgress.
        if (diff > 0) {
            setProgress(getProgress() + diff);
        }
    }

    private void setProgress(int progress) {
        // Values outside 0..max are dropped silently, leaving the bar where it is.
        if (progress <= getMax() && progress >= 0) {
            mCurrentProgress = progress;
            setLeftAnimation();
            setRightAnimation();
        }
    }

    /**
     * 初始化为半屏宽度
     *
     * @param view 进度条View
     */
    private void setProgressInitState(View view) {
        // Each bar starts at half the track, for example 540px for a 1080px width. Both remembered
        // starts are reset to that midpoint on every call.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = mScreenWidth / 2;
        mPreLeftStart = (float) (mScreenWidth / 2.0);
        mPreRightStart = (float) (mScreenWidth / 2.0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 初始化闪电提示位置
     */
    private void setLightingInitState() {
        LayoutParams layoutParams = (LayoutParams) mIvLighting.getLayoutParams();
        // Centres the icon on the midpoint: at density 3 the icon is 96px, so on a 1080px track
        // its leftMargin is 540 - 48 = 492.
        mLightWidth = (float) (mLightingWidth / 2.0);
        layoutParams.leftMargin = mScreenWidth / 2 - (mLightingWidth / 2);
        mIvLighting.setLayoutParams(layoutParams);
    }

    private void setLeftLeadInitState() {
        // The update is posted so the lead view has been laid out and getWidth() returns its real
        // width. Its right edge is then placed on the midpoint.
        mViLeftLead.post(new Runnable() {
            @Override
            public void run() {
                LayoutParams layoutParams = (LayoutParams) mViLeftLead.getLayoutParams();
                layoutParams.leftMargin = mScreenWidth / 2 - mViLeftLead.getWidth();
                mViLeftLead.setLayoutParams(layoutParams);
            }
        });

    }

    private void setRightLeadInitState() {
        mViRightLead.post(new Runnable() {
            @Override
            public void run() {
                LayoutParams layoutParams = (LayoutParams) mViRightLead.getLayoutParams();
                // The right lead starts exactly at the midpoint, mirroring the left lead that ends
                // there.
                layoutParams.leftMargin = mScreenWidth / 2;
                mViRightLead.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * 更新View的宽度
     *
     * @param view  更新的View
     * @param width View新宽度
     */
    private void setProgressViewWidth(final View view, final int width) {
        // Posting to the view's queue applies the width change on a later main-thread pass, not
        // during this call.
        view.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.width = width;
                view.setLayoutParams(lp);
            }
        });

    }

    private void setLeftAnimation() {
        // At zero the left side has nothing, but the left bar still keeps mLightingMargin of width
        // so the lightning stays inside the track. Both lead markers meet at the left padding.
        if (getProgress() == 0) {
            mDrawStart = getPaddingLeft();
            startLeftAnimation(mViLeft, mPreLeftStart, getPaddingLeft() + mLightingMargin);
            startLightingAnimation(mIvLighting, mPreLeftStart - mLightWidth, getPaddingLeft() - mLightWidth + mLightingMargin);
            startLeadAnimation(mViLeftLead, mPreLeftStart - mViLeftLead.getWidth(), getPaddingLeft() - mViLeftLead.getWidth());
            startLeadAnimation(mViRightLead, mPreLeftStart, getPaddingLeft());
        } else {
            // Pixels per progress unit across the padded track. With a 1080px track, no padding
            // and max 100 this is 10.8, so progress 30 puts the boundary at 324.
            float drawLength = (mScreenWidth - getPaddingLeft() - getPaddingRight()) / (getMax() * (1.0f));
            mDrawStart = drawLength * getProgress() + getPaddingLeft();
            float preStart = mPreLeftStart - mLightWidth;
            float start = mDrawStart - mLightWidth;
            // At 100 the left bar and lightning stop mLightingMargin short of the boundary,
            // mirroring the inset at 0. The check uses literal 100, which equals the default max.
            if (getProgress() == 100) {
                startLeftAnimation(mViLeft, mPreLeftStart, mDrawStart - mLightingMargin);
                startLightingAnimation(mIvLighting, preStart, start - mLightingMargin);
            } else {
                startLeftAnimation(mViLeft, mPreLeftStart, mDrawStart);
                startLightingAnimation(mIvLighting, preStart, start);
            }
            // The lead markers follow the boundary: the left one ends at it and the right one
            // starts at it. Their start values come from mPreLeftStart, which still holds the
            // previous width at this point.
            startLeadAnimation(mViLeftLead, mPreLeftStart - mViLeftLead.getWidth(), mDrawStart - mViLeftLead.getWidth());
            startLeadAnimation(mViRightLead, mPreLeftStart, mDrawStart);
        }
        // The count labels animate on every progress change, whichever side was updated.
        startLeftTextAnimation(mTvLeft, mPreLeftCount, mCurrentLeftCount);
        startRightTextAnimation(mTvRight, mPreRightCount, mCurrentRightCount);
    }

    private void setRightAnimation() {
        // The boundary reaches the right edge only when progress equals max. It is clamped there
        // and the right bar is not animated.
        if (mDrawStart >= mScreenWidth - getPaddingRight()) {
            mDrawStart = mScreenWidth - getPaddingRight();
            mPreRightStart = mDrawStart;
        } else {
            // Otherwise the right bar's width grows from its last value to the full track end, not
            // to the space right of the boundary.
            float end = mScreenWidth - getPaddingRight();
            startRightAnimation(mViRight, mPreRightStart, end);
        }
    }

    /**
     * 左边滚动条
     *
     * @param splitView 滚动条View
     * @param startValue 开始位置
     * @param endValue   结束位置
     */
    private void startLeftAnimation(final View splitView, float startValue, float endValue) {
        // Each frame writes the width and records it, so a later call that starts during this
        // animation begins from the width on screen.
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) splitView
                        .getLayoutParams();
                layoutParams.width = (int) animatedValue;
                splitView.setLayoutParams(layoutParams);
                mPreLeftStart = animatedValue;
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Mirrors startLeftAnimation for the right bar, recording each frame's width in
     * mPreRightStart.
     */
    private void startRightAnimation(final View splitView, float startValue, float endValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) splitView
                        .getLayoutParams();
                layoutParams.width = (int) animatedValue;
                splitView.setLayoutParams(layoutParams);
                mPreRightStart = animatedValue;
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 闪电动画
     *
     * @param iv        闪电控件
     * @param startValue 开始位置
     * @param endValue   结束位置
     */
    private void startLightingAnimation(final View iv, float startValue, float endValue) {
        // Moves the icon horizontally by animating its leftMargin. No position is recorded, so
        // each start value is recomputed from mPreLeftStart.
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv
                        .getLayoutParams();
                layoutParams.leftMargin = (int) animatedValue;
                iv.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    private void startLeftTextAnimation(final TextView tvGift, float start, float end) {
        // Interpolates whole numbers only, since both ends are cast to int (99.7 counts as 99).
        // The end listener then shows the exact count formatted by NumberFormat, for example
        // 1234.5 as "1,234.5" in an English locale.
        ValueAnimator animator = ValueAnimator.ofInt((int) start, (int) end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvGift.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads the field at the end instead of the end argument, so a count changed
                // during the animation is the one displayed and stored.
                tvGift.setText(NumberFormat.getInstance().format(mCurrentLeftCount));

                mPreLeftCount = mCurrentLeftCount;

                super.onAnimationEnd(animation);
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Same counting animation for the right label, storing mPreRightCount when it completes.
     */
    private void startRightTextAnimation(final TextView tvGift, float start, float end) {
        ValueAnimator animator = ValueAnimator.ofInt((int) start, (int) end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvGift.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvGift.setText(NumberFormat.getInstance().format(mCurrentRightCount));

                mPreRightCount = mCurrentRightCount;

                super.onAnimationEnd(animation);
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Slides a lead marker by animating its leftMargin from startValue to endValue over 500ms.
     */
    private void startLeadAnimation(final View lead, float startValue, float endValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lead
                        .getLayoutParams();
                layoutParams.leftMargin = (int) animatedValue;
                lead.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500);
        animator.start();
    }
}
