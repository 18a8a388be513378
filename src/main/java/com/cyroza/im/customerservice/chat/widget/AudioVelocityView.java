/*
 * Draws a row of thin fixed bars and animates voice-level bursts over them. onMeasure spaces the
 * fixed bars evenly across the width. start then builds, on the UI thread, a group of
 * FrequencyRecyclers around a randomly chosen bar for each volume value, plus a HorizontalHandle
 * that slides that group sideways. Each draw advances every recycler and handle by one step, and
 * each growing or shrinking step calls invalidate, so the view keeps redrawing while any bar is
 * moving. Finished items are gathered in the two clear lists and removed only after the draw loops
 * end.
 */
package com.cyroza.im.customerservice.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public class AudioVelocityView extends View {
    private boolean isAudioStart = false;
    private Paint mPaint;
    private int mVisibility = VISIBLE; // 当前visibility
    private int mHeight; // 当前view的高度
    private int mWidth; // 当前view的宽度
    /**
     * mVelocity divides mSpeed to give the number of growth steps, so a higher value makes bars
     * grow faster; mHorVelocity scales how fast a HorizontalHandle's counter fills.
     */
    private float mVelocity = 1, mHorVelocity = 1; // 垂直，水平方向放大的倍数
    private int mRect_w; // 画的矩形的宽
    private int mLineHeight; //画的中心线的高度
    private int mPositionDistance; //画的矩形之间的间距
    /**
     * With the default 0, start draws only the centre bar of each burst and no tapering
     * neighbours.
     */
    private int mLineSize = 0; // 总线的左右两边高度减半的个数，不包含中心线
    /**
     * Base step count: with mVelocity 1, a bar reaches its target half-height in 20 growth steps.
     */
    private int mSpeed = 20;

    private List<Rect> mCenterLines; // 中心线得到的矩形位置信息,不能动态刷新，因为动画使用

    private List<HorizontalHandle> mHorizontalHandle; // 水平动画列表
    /**
     * Handles whose run() returned false during onDraw are parked here and torn down after the
     * loop, because removing from mHorizontalHandle while iterating it would throw
     * ConcurrentModificationException.
     */
    private List<HorizontalHandle> mHorizontalHandleClear;

    private List<FrequencyRecycler> mFrequencyList; // 上下动画列表
    /**
     * Finished recyclers wait here for the same reason: mFrequencyList is being iterated when they
     * are found.
     */
    private List<FrequencyRecycler> mClearList;

    public AudioVelocityView(Context context) {
        this(context, null);
    }

    public AudioVelocityView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AudioVelocityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults from dimension resources; init overrides them with XML attributes when present.
        mRect_w = (int) getResources().getDimension(R.dimen.im_dimen_1dp);
        mLineHeight = (int) getResources().getDimension(R.dimen.im_dimen_8dp);
        mPositionDistance = (int) getResources().getDimension(R.dimen.im_dimen_10dp);
        mHorizontalHandle = new ArrayList<>();
        mHorizontalHandleClear = new ArrayList<>();
        mFrequencyList = new ArrayList<>();
        mClearList = new ArrayList<>();
        mCenterLines = new ArrayList<>();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int mColor = Color.parseColor("#FF3473");
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioVelocityView);
            mColor = typedArray.getColor(R.styleable.AudioVelocityView_audio_line_coler, mColor);
            mRect_w = (int) typedArray.getDimension(R.styleable.AudioVelocityView_audio_line_width, mRect_w);
            mLineHeight = (int) typedArray.getDimension(R.styleable.AudioVelocityView_audio_line_height, mLineHeight);
            mPositionDistance = (int) typedArray.getDimension(R.styleable.AudioVelocityView_audio_distance, mPositionDistance);
            mVelocity = typedArray.getFloat(R.styleable.AudioVelocityView_audio_velocity, mVelocity);
            mLineSize = typedArray.getInt(R.styleable.AudioVelocityView_audio_anim_line_size, mLineSize);
            mHorVelocity = typedArray.getFloat(R.styleable.AudioVelocityView_audio_horizontal_velocity, mHorVelocity);
            typedArray.recycle();
        }
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used directly, so the bar layout follows the size the parent offers.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        mCenterLines.clear();
        // size counts how many bar-plus-gap units fit after the first bar. Example: width 105, bar
        // 1, gap 10 gives 104 / 11 = 9, so 10 bars spanning 9 * 11 + 1 = 100 pixels, and
        // start_pos_space 2 centres them.
        int size = (mWidth - mRect_w) / (mRect_w + mPositionDistance);
        int w = (mRect_w + mPositionDistance) * size + mRect_w;
        int start_pos_space = (mWidth - w) / 2;
        for (int i = 0; i < size + 1; i++) {
            Rect rect = new Rect();
            // Each fixed bar is mRect_w wide and mLineHeight tall, centred vertically; recyclers
            // and handles look bars up by index in this list.
            rect.set(start_pos_space + (mRect_w + mPositionDistance) * (i), mHeight / 2 + mLineHeight / 2,
                    start_pos_space + (mRect_w + mPositionDistance) * (i) + mRect_w, mHeight / 2 - mLineHeight / 2);
            mCenterLines.add(rect);
        }
    }

    public void start(final float... volume) {
        // Calls made while the view is not visible are dropped; onVisibilityChanged keeps
        // mVisibility current.
        if (volume == null || mVisibility != VISIBLE)
            return;
        isAudioStart = true;
        // post runs the body on the UI thread, the same thread as onDraw, so the shared lists are
        // not changed in the middle of a draw.
        post(new Runnable() {
            @Override
            public void run() {
                for (float v : volume) {
                    // v is a fraction of the view height: 0.5 on a 200-pixel view gives a burst
                    // 100 pixels tall, split evenly on both sides of the centre band.
                    int maxFrequency = (int) (mHeight * v);
                    int size = mCenterLines.size();
                    float mLineNum = 0;
                    int randomPos = (int) (size * Math.random()); // 随机概率选取位置
                    if (mLineSize > 0) {
                        // Each ring of neighbours loses this fraction of maxFrequency, so the
                        // outermost ring keeps 20%.
                        mLineNum = (float) (0.8 / mLineSize);
                        // Moves the pick inward so mLineSize neighbours fit on each side. With 10
                        // bars and mLineSize 3, any pick ends up in 3..6.
                        if (randomPos < mLineSize || randomPos > size - (mLineSize + 1)) // 随机选取的位置左右都不够最大线数的话 从后面截取固定数量的线数
                            randomPos = randomPos < mLineSize ? mLineSize : size - (mLineSize + 1);
                    }
                    randomPos = randomPos >= size ? size - 1 : randomPos;
                    // An empty mCenterLines (not yet measured) leaves randomPos at -1 after the
                    // clamp. The whole runnable then returns, which also skips any remaining
                    // volumes.
                    if (randomPos == -1)
                        return;
                    List<FrequencyRecycler> recyclerList = new ArrayList<>();
                    int mLeft = mCenterLines.get(randomPos).left;
                    FrequencyRecycler frequencyRecycler = new FrequencyRecycler(maxFrequency, mLeft, randomPos);
                    mFrequencyList.add(frequencyRecycler); // 动画列表添加动画
                    recyclerList.add(frequencyRecycler);
                    frequencyRecycler.start();// 中间线/点开始动画

                    for (int s = 0; s < mLineSize; s++) {
                        // Example: maxFrequency 200 and mLineSize 4 give 160, 120, 80 and 40 for s
                        // = 0..3. The loop stops at the first ring that is no taller than the
                        // fixed bar.
                        int mapMaxFrequency = (int) (maxFrequency - ((s + 1) * mLineNum * maxFrequency)); // 更加最大高度 以及设定的最大线数算出第一条线的最大高度
                        if (mapMaxFrequency <= mLineHeight)
                            break;
                        // For s = 0 both branches pick randomPos itself, so the centre bar gets
                        // two extra recyclers at the first reduced height.
                        int pos = randomPos + s; // 向上添加线
                        if (pos <= mCenterLines.size() - 1) {
                            Rect lineRect = mCenterLines.get(pos);
                            FrequencyRecycler r = new FrequencyRecycler(mapMaxFrequency, lineRect.left, pos);
                            mFrequencyList.add(r);
                            r.start();
                            recyclerList.add(r);
                        }
                        pos = randomPos - s;
                        if (pos >= 0) { // 向下添加线
                            Rect lineRect = mCenterLines.get(pos);
                            FrequencyRecycler r = new FrequencyRecycler(mapMaxFrequency, lineRect.left, pos);
                            mFrequencyList.add(r);
                            r.start();
                            recyclerList.add(r);
                        }
                    }
                    if (recyclerList.size() > 0) { // 水平动画开始
                        HorizontalHandle handle = new HorizontalHandle();
                        mHorizontalHandle.add(handle);
                        // Bursts in the left half, including the exact middle, slide right; bursts
                        // in the right half slide left.
                        handle.startAnim(recyclerList, randomPos > mCenterLines.size() / 2 ? false : true);
                    }
                }
            }
        });
    }

    public void stop() {
        // Only hides the bursts. Recyclers and handles stay in their lists, frozen, and resume
        // from where they stopped on the next start.
        isAudioStart = false;
        invalidate();
    }

    /**
     * Empties every handle's group and both recycler lists. The emptied handles stay in
     * mHorizontalHandle until a later draw, made while audio is started, sees their run() return
     * false.
     */
    public void onDestory() {
        stop();
        if (mHorizontalHandle != null && mHorizontalHandle.size() > 0) {
            for (HorizontalHandle horizontal : mHorizontalHandle) {
                horizontal.onDestory();
            }
        }
        if (mHorizontalHandleClear != null && mHorizontalHandleClear.size() > 0) {
            for (HorizontalHandle horizontal : mHorizontalHandleClear) {
                horizontal.onDestory();
            }
        }
        mFrequencyList.clear();
        mClearList.clear();
    }

    public boolean isAudioStart() {
        return isAudioStart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recyclers and handles advance only while audio is started; each f.onDraw both paints a
        // bar and computes its next frame.
        if (isAudioStart && mFrequencyList != null && mFrequencyList.size() > 0) {
            for (FrequencyRecycler f : mFrequencyList) {
                f.onDraw(canvas);
                if (!f.isStart) {
                    mClearList.add(f);
                }
            }
            for (HorizontalHandle horizontal : mHorizontalHandle) {
                // run advances the handle's counter and reports whether its group still has bars.
                boolean anim = horizontal.run();
                if (!anim) { // 没有动画要执行了
                    mHorizontalHandleClear.add(horizontal);
                }
            }
        }
        if (mClearList != null && mClearList.size() > 0) {
            for (FrequencyRecycler f : mClearList) {
                // cancle removes the recycler only if it is still stopped.
                f.cancle();
            }
            mClearList.clear();
        }
        if (mHorizontalHandleClear != null && mHorizontalHandleClear.size() > 0) {
            for (HorizontalHandle horizontal : mHorizontalHandleClear) {
                // onCallDestory removes the handle from mHorizontalHandle, which is safe now that
                // the loop over it has finished.
                horizontal.onCallDestory();
            }
            mHorizontalHandleClear.clear();
        }
        // The fixed bars are drawn on every frame, even when audio is stopped.
        for (Rect r : mCenterLines) {
            canvas.drawRect(r, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases all bursts when the view leaves the window.
        onDestory();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mVisibility = visibility;
    }

    /**
     * Slides one burst group sideways, one bar at a time. run is called once per view draw and
     * adds mEverySize to a counter; each time the counter reaches mAnimSize, the whole group
     * shifts one bar. Bars that pass an edge lose their rects and leave the group, and run reports
     * false once the group is empty.
     */
    class HorizontalHandle {

        private List<FrequencyRecycler> mRecyclerList; // 调用绘制矩形的后的回收list
        private List<FrequencyRecycler> mRecyclerListClear = new ArrayList<>();
        private boolean isRightAnim;
        private int mAnimSize = 5000;
        private int mEverySize = 1000;
        private int mCurentSize = 0;

        public void startAnim(List<FrequencyRecycler> recyclerList, boolean isRightAnim) {
            this.mRecyclerList = recyclerList;
            this.isRightAnim = isRightAnim;
            // mEverySize becomes 1000 * mHorVelocity, capped at 5000; non-positive results fall
            // back to 1000. With the default 1 the group shifts on every sixth call: five calls
            // raise the counter from 0 to 5000, and the sixth shifts and subtracts 5000.
            mEverySize *= mHorVelocity; // 动画时间乘以速度乘数
            mEverySize = mEverySize > mAnimSize ? mAnimSize : mEverySize;
            mEverySize = mEverySize > 0 ? mEverySize : 1000;
        }

        private void onCallDestory() {
            if (mRecyclerList != null) {
                mRecyclerList.clear();
                mRecyclerList = null;
            }
            // Removal from mHorizontalHandle happens here, after onDraw has finished iterating it.
            if (mHorizontalHandle.indexOf(this) != -1)
                mHorizontalHandle.remove(this);
        }

        /**
         * Unlike onCallDestory, this keeps the handle in mHorizontalHandle; it is removed later,
         * when run returns false.
         */
        public void onDestory() {
            if (mRecyclerList != null) {
                mRecyclerList.clear();
                mRecyclerList = null;
            }
        }

        public boolean run() {
            mRecyclerListClear.clear();
            // While audio is stopped the counter does not advance, but the handle still reports
            // true as long as its group is non-empty.
            if (isAudioStart && mRecyclerList != null && mRecyclerList.size() > 0) {
                if (mCurentSize < mAnimSize) {
                    mCurentSize += mEverySize;
                    return true; // 继续绘制动画
                } else {
                    // Subtracting instead of resetting keeps the overshoot. With mEverySize 2000
                    // the counter goes 0, 2000, 4000, 6000; the next call shifts the group and
                    // keeps 1000.
                    mCurentSize -= mAnimSize;
                    for (FrequencyRecycler recycler : mRecyclerList) {
                        if (isRightAnim) {
                            recycler.mPosition += 1; // 向右移动
                            if (recycler.mPosition < mCenterLines.size()) {
                                recycler.mLeft = mCenterLines.get(recycler.mPosition).left;
                            } else {
                                // Null rects make the recycler stop drawing; it is then dropped
                                // from this group below.
                                recycler.mUpTargetRect = null;
                                recycler.mDownTargetRect = null;
                                mRecyclerListClear.add(recycler);
                            }
                        } else {
                            recycler.mPosition -= 1; // 向左移动
                            if (recycler.mPosition >= 0) {
                                recycler.mLeft = mCenterLines.get(recycler.mPosition).left;
                            } else {
                                recycler.mUpTargetRect = null;
                                recycler.mDownTargetRect = null;
                                mRecyclerListClear.add(recycler);
                            }
                        }
                    }
                }
            }
            // Removal is deferred until here so the loop over mRecyclerList is not disturbed.
            if (mRecyclerList != null && mRecyclerListClear != null && mRecyclerListClear.size() > 0) {
                mRecyclerList.removeAll(mRecyclerListClear);
            }
            if (mRecyclerList != null && mRecyclerList.size() > 0)
                return true;
            else
                return false;
        }
    }

    /**
     * One growing-then-shrinking pair of bars at bar index mPosition. height climbs by everyHeight
     * per frame up to mRunFrequencyHeight, which is half the requested total because the pair is
     * mirrored about the centre band. It then falls back to 0, isStart turns false, and the view's
     * onDraw hands the recycler to cancle.
     */
    class FrequencyRecycler {
        private int mLeft;
        private int mPosition;
        private int height;
        private int everyHeight; // 每次run方法画竖线的高度
        private int mRunFrequencyHeight; // 总共要画的线高度
        private boolean isUp = true;
        private boolean isStart = false;
        private Rect mUpTargetRect = new Rect();
        private Rect mDownTargetRect = new Rect();

        private FrequencyRecycler(int runFrequencyHeight, int mLeft, int mPosition) {
            this.mLeft = mLeft;
            this.mPosition = mPosition;
            this.mRunFrequencyHeight = runFrequencyHeight;

            // run is the number of steps to reach the half-height, and everyHeight is that half
            // divided by run, rounded up. Example: 162 requested with mVelocity 1 gives half 81
            // and run 20; 81 % 20 is not 0, so everyHeight is 5.
            int run = (int) (mSpeed / mVelocity);
            mRunFrequencyHeight /= 2;
            if (mRunFrequencyHeight % run != 0)
                everyHeight = mRunFrequencyHeight / run + 1;
            else
                everyHeight = mRunFrequencyHeight / run;
        }

        private void start() {
            // Half-heights of 0 or above mHeight never start. isStart stays false, so the view's
            // next draw clears the recycler.
            if (mRunFrequencyHeight > 0 && mUpTargetRect != null && mDownTargetRect != null && mRunFrequencyHeight <= mHeight) {
                isStart = true;
                isUp = true;
                running();
            } else
                isStart = false;
        }

        private void running() {
            if (mUpTargetRect == null || mDownTargetRect == null) {
                isStart = false;
                return;
            }
            // Growth can overshoot by up to one step and is clamped on the following frame: with
            // target 81 and step 5, height goes 5, 10 … 80, 85, then back to 81.
            if (height > mRunFrequencyHeight) // 控制不超出设定的高度
                height = mRunFrequencyHeight;
            else
                height += everyHeight;
            // The two rects mirror each other: each spans height pixels beyond opposite edges of
            // the centre band.
            mUpTargetRect.set(mLeft, mHeight / 2 + mLineHeight / 2 + height,
                    mLeft + mRect_w, mHeight / 2 + mLineHeight / 2);
            mDownTargetRect.set(mLeft, mHeight / 2 - height - mLineHeight / 2,
                    mLeft + mRect_w, mHeight / 2 - mLineHeight / 2);
            invalidate();
        }

        private void running2() {
            if (mUpTargetRect == null || mDownTargetRect == null) {
                isStart = false;
                return;
            }
            isUp = false;
            // Shrinking can likewise dip below zero and is reset to 0 one frame later: from 81 by
            // steps of 5 it reaches 1, then -4, then 0.
            if (height < 0)
                height = 0;
            else
                height -= everyHeight;
            mUpTargetRect.set(mLeft, mHeight / 2 + mLineHeight / 2 + height,
                    mLeft + mRect_w, mHeight / 2 + mLineHeight / 2);
            mDownTargetRect.set(mLeft, mHeight / 2 - height - mLineHeight / 2,
                    mLeft + mRect_w, mHeight / 2 - mLineHeight / 2);
            invalidate();
        }

        private void onDraw(Canvas canvas) {
            if (mUpTargetRect == null || mDownTargetRect == null)
                return;
            canvas.drawRect(mUpTargetRect, mPaint); //上方
            canvas.drawRect(mDownTargetRect, mPaint); // 下方
            // Each draw paints the current frame and schedules the next one, growing until height
            // equals the target and then shrinking until it equals 0.
            if (isUp) {
                if (height == mRunFrequencyHeight) {
                    running2();
                } else {
                    isStart = true;
                    running();
                }
            } else {
                if (height == 0) {
                    // No invalidate is called here, so a finished recycler stops requesting
                    // frames.
                    isStart = false; // 结束画过程
                } else
                    running2();
            }
        }

        private void cancle() {
            // Only stopped recyclers leave mFrequencyList; this runs after the view's draw loop
            // has finished.
            if (!isStart) {
                if (mFrequencyList.indexOf(this) != -1)
                    mFrequencyList.remove(this);
            }
        }
    }
}
