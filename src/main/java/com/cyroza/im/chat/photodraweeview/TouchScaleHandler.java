/*
 * Turns raw touch events into pinch-scale, drag and fling callbacks on a ScaleDragCallback.
 * onTouchEvent hands each event first to a ScaleGestureDetector, which reports pinches through
 * onScale and onScaleEnd. It then updates which pointer is tracked, and finally runs the drag
 * logic on that pointer's coordinates. The active pointer id and index, last touch position, drag
 * flag and velocity tracker are shared across events. The tracker exists from ACTION_DOWN until
 * ACTION_UP or ACTION_CANCEL, so callers must route a gesture's events starting with its
 * ACTION_DOWN.
 */
package com.cyroza.im.chat.photodraweeview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

/**
 * 处理手势与缩放
 */
public class TouchScaleHandler implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Sentinel for no tracked pointer; while it is set, updateActivePointer looks up pointer id 0
     * instead.
     */
    private static final int INVALID_POINTER_ID = -1;
    //处理缩放
    private final ScaleGestureDetector mScaleDetector;
    //处理缩放的回调
    private final ScaleDragCallback mCallback;
    //最小抛掷速度
    private final float mMinimumVelocity;
    //触摸滑动阈值
    private final float mTouchSlop;

    //活跃的手指Id
    private int mActivePointerId = INVALID_POINTER_ID;
    //活跃的手指索引
    private int mActivePointerIndex = 0;
    //活跃的点位X坐标
    float mLastTouchX;
    //活跃的点位Y坐标
    float mLastTouchY;
    //速率追踪
    private VelocityTracker mVelocityTracker;
    //是否拖动
    private boolean mIsDragging;

    //初始化 最小抛掷速度 和 触摸滑动阈值
    public TouchScaleHandler(Context context, ScaleDragCallback callback) {
        // The detector calls back into this object, so onScale and onScaleEnd run inside
        // mScaleDetector.onTouchEvent.
        mScaleDetector = new ScaleGestureDetector(context, this);
        this.mCallback = callback;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Both values are density-scaled pixels; the fling minimum is in pixels per second,
        // matching computeCurrentVelocity(1000) below.
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    //缩放的事件代理

    //当使用两根手指操作才能缩放的时候会调用
    //当一个手指的时候是不会调用的
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        //缩放因子
        final float scaleFactor = scaleGestureDetector.getScaleFactor();
        // Sometimes, you get NaNs
        //不是一个数字？或 不是有效值
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            //直接结束事件
            return false;
        //开始通知缩放事件回调
        mCallback.onScale(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        // Returning true marks the event consumed, so the detector's next factor is relative to
        // this span rather than the gesture start.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        //返回true以接收后续的缩放事件
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        //告知已经结束
        mCallback.onScaleEnd();
    }

    //是否正在缩放
    public boolean isScaleInProgress() {
        return mScaleDetector.isInProgress();
    }

    //是否正在拖动
    public boolean isDragging() {
        // Set once movement passes the touch slop and cleared only by the next ACTION_DOWN, so it
        // stays true after ACTION_UP.
        return mIsDragging;
    }

    /**
     * If mActivePointerIndex is not valid for this event, for example -1 from findPointerIndex,
     * the exception is caught and the first pointer's x is used.
     */
    private float getActivePointerX(MotionEvent ev) {
        try {
            return MotionEventCompat.getX(ev, mActivePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActivePointerY(MotionEvent ev) {
        try {
            return MotionEventCompat.getY(ev, mActivePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    /**
     * Order matters: the active pointer is updated before processTouchAction reads coordinates.
     * Returning true keeps the rest of the gesture coming to the caller.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        //交给缩放手势处理
        mScaleDetector.onTouchEvent(ev);
        // The masked action drops the pointer-index bits, so ACTION_POINTER_UP matches its case
        // for any finger.
        int action = MotionEventCompat.getActionMasked(ev);
        //更新活跃点位
        updateActivePointer(action, ev);
        //手指事件
        processTouchAction(action, ev);
        //已经处理了事件
        return true;
    }

    /**
     * Tracks one pointer by id across events. When the active finger lifts while others stay down,
     * the other of indexes 0 and 1 takes over. With ids 0 and 1 down, lifting id 0 at index 0
     * makes id 1 active. The last touch point moves to id 1's position, so the next drag delta
     * starts from there instead of jumping.
     */
    private void updateActivePointer(int action, MotionEvent ev) {
        switch (action) {
            //按下
            case (MotionEvent.ACTION_DOWN):
                //记录活跃的指针
                mActivePointerId = ev.getPointerId(0);
                break;
                //取消事件
            case (MotionEvent.ACTION_CANCEL):
                //结束
            case (MotionEvent.ACTION_UP):
                //活跃ID置为无效
                mActivePointerId = INVALID_POINTER_ID;
                break;
                //非最后一根手指抬起
            case (MotionEvent.ACTION_POINTER_UP):
                //抬起手指的索引
                int pointerIndex = MotionEventCompat.getActionIndex(ev);
                //抬起手指的ID
                int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

                //抬起的是活动指针
                if (pointerId == mActivePointerId) {
                    //抬起的是索引0则改用索引1,否则用索引0
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    //重新记录新的活动指针
                    mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                    //记录新的X
                    mLastTouchX = MotionEventCompat.getX(ev, newPointerIndex);
                    //记录新的Y
                    mLastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
                }
                break;
        }
        //重置索引位置
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId != INVALID_POINTER_ID ? mActivePointerId : 0);
        // The id is mapped to its index within this event; the result is -1 when that id is not in
        // the event.
        mActivePointerIndex = pointerIndex;
    }

    private void processTouchAction(int action, MotionEvent ev) {
        // Read once before the switch, so every branch uses the active pointer's coordinates for
        // this event.
        final float x = getActivePointerX(ev);
        final float y = getActivePointerY(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //初始化速率追踪
                mVelocityTracker = VelocityTracker.obtain();
                if (null != mVelocityTracker) {
                    //开启追踪
                    mVelocityTracker.addMovement(ev);
                }

                //记录起始坐标
                mLastTouchX = x;
                mLastTouchY = y;
                //是否在拖动的状态default false
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Before dragging starts, the last position stays at the down point, so the slop
                // is measured from where the finger went down. With a slop of 16, a move of
                // (10,12) gives 15.6 and is not a drag; (12,12) gives 16.97, so onDrag(12,12)
                // fires.
                final float dx = x - mLastTouchX, dy = y - mLastTouchY;
                if (!mIsDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                // Until the slop is passed, moves neither update the last position nor feed the
                // tracker.
                if (mIsDragging) {
                    //通知拖动偏移
                    mCallback.onDrag(dx, dy);

                    //记录X Y ,下一次判断用的 X-记录的X =DX
                    mLastTouchX = x;
                    mLastTouchY = y;
                    //追踪进行中
                    if (null != mVelocityTracker) {
                        //追踪
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            // With a 1000 ms unit, vX = -1200 and vY = 300 against a minimum of 50 gives max 1200
            // ≥ 50, so onFling gets -vX = 1200 and -vY = -300. The case then falls through to
            // ACTION_CANCEL to recycle the tracker.
            case MotionEvent.ACTION_UP:
                //拖拽状态,如果触点有移动
                if (mIsDragging && null != mVelocityTracker) {
                    //活跃的x
                    mLastTouchX = x;
                    mLastTouchY = y;
                    mVelocityTracker.addMovement(ev);
                    //计算速率
                    mVelocityTracker.computeCurrentVelocity(1000);
                    //获取
                    final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker.getYVelocity();
                    //最大速率 不小于 最小抛掷速度
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                        //通知抛掷
                        mCallback.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                    }
                }

                //执行到这里 结束掉拖动的事件
            case MotionEvent.ACTION_CANCEL:
                //结束追踪的事件
                if (null != mVelocityTracker) {
                    // Return the velocity tracker back to be re-used
                    mVelocityTracker.recycle();
                    // Nulling the field makes the null checks skip the tracker until the next
                    // ACTION_DOWN.
                    mVelocityTracker = null;
                }
                break;
        }
    }
}
