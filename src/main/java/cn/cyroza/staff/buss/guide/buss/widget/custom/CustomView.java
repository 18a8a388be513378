/*
 * A container the user can drag anywhere inside its parent; on release it slides to the parent's
 * right edge with an overshoot. dispatchTouchEvent handles each touch. A down records the start
 * point. A move beyond the touch slop sets isMove, so onInterceptTouchEvent takes the gesture from
 * children, and shifts the view while clamping it to the parent. An up or cancel hands off to
 * correctXPosition. The slide's AnimationUpdate lays the view out each frame and, at the end,
 * writes left and top into margins, with top measured from mFirstTopMargin. The parent must be a
 * ViewGroup supplying MarginLayoutParams.
 */
package cn.cyroza.staff.buss.guide.buss.widget.custom;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class CustomView extends ViewGroup implements Runnable {
    /**
     * True once the current gesture has moved past mTouchSlop. It is reset on each down and read
     * by onInterceptTouchEvent and correctXPosition.
     */
    private boolean isMove;

    /**
     * X,Y方向touch移动坐标，开始移动时的初始值
     */
    private int mMoveX;
    private int mMoveY;
    /**
     * 触发滑动的最小距离 mTouchSlop
     */
    private int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * At most one slide animation exists at a time; createAnimator cancels the old one before
     * replacing it.
     */
    private ValueAnimator mValueAnimator;
    private AnimationUpdate mUpdateListener;

    /**
     * Slide speed in pixels per millisecond: the duration is distance / 0.7, so a 70 px slide
     * lasts 100 ms.
     */
    private float mSpeed = 0.7f;
    /**
     * 手指初次触摸屏幕时的RawX,RawY位置
     */
    private int mRawX;
    private int mRawY;
    /**
     * 初次顶部位置
     */
    private int mFirstTopMargin = 0;

    public CustomView(Context context) {
        super(context);
        // Deferred to the message queue so that run() reads getTop() later than the constructor,
        // when no layout has happened yet.
        post(this);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        post(this);
    }
    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        post(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running slide so its listener no longer moves this view after it is detached.
        cancelAnimator();
    }

    /**
     * 取消动画
     */
    private void cancelAnimator() {
        if (mValueAnimator != null) {
            // cancel() runs while the listeners are still attached, so a running slide still gets
            // onAnimationEnd and saves its current spot as margins before the listeners are
            // dropped.
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.removeAllListeners(); 
            mValueAnimator = null;
            mUpdateListener = null;
        }
    }

    /**
     * 创建动画
     */
    private ValueAnimator createAnimator(int x) {
        if(mValueAnimator != null) cancelAnimator(); 
        // x is positive when this is reached from correctXPosition, so the duration is at least 1
        // ms (x = 180 gives 257 ms), and calculate never divides by zero.
        int duration = (int) (x / mSpeed);
        // The animated value is an offset that AnimationUpdate adds to the bounds it captured at
        // creation.
        mValueAnimator = ValueAnimator.ofInt(x);
        mValueAnimator.setDuration(duration);
        mUpdateListener = new CustomView.AnimationUpdate(this);
        mValueAnimator.addUpdateListener(mUpdateListener);
        mValueAnimator.addListener(mUpdateListener);
        // The evaluator shapes the offset along the back-ease curve. It gets the same duration,
        // which calculate divides back out to recover the fraction.
        BackAnimator tAnim = new BackAnimator();
        tAnim.setDuration(duration);
        mValueAnimator.setEvaluator(tAnim);
        return mValueAnimator;
    }

    /**
     * 开始动画
     */
    private void startAnim(int x) {
        mValueAnimator = createAnimator(x);
        mValueAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These track the largest width and height among children that are not GONE.
        int $HorizontalHeight = 0;
        int $HorizontalWidth = 0;
        for (int $index = 0; $index < getChildCount(); $index++) {
            View $childView = getChildAt($index);
            if ($childView.getVisibility() != GONE) {
                // 测量每一个child的宽和高
                measureChild($childView, widthMeasureSpec, heightMeasureSpec);
                // 记录子控件的最大宽高
                $HorizontalWidth = Math.max($HorizontalWidth, $childView.getMeasuredWidth());
                $HorizontalHeight = Math.max($HorizontalHeight, $childView.getMeasuredHeight());
            }
        }
        
        int width;
        int height;

        //宽度测量模式
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        //高度测量模式
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        //如果是wrap，则将宽高设置为子控件的最大尺寸
        if (widthModel == MeasureSpec.AT_MOST) {
            // For wrap content the size comes from the largest child; other modes keep the
            // incoming spec.
            width = MeasureSpec.makeMeasureSpec($HorizontalWidth, MeasureSpec.EXACTLY);
        } else {
            width = widthMeasureSpec;
        }
        if (heightModel == MeasureSpec.AT_MOST) {
            height = MeasureSpec.makeMeasureSpec($HorizontalHeight, MeasureSpec.EXACTLY);
        } else {
            height = heightMeasureSpec;
        }
       //调用该方法去存储测量的数据
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int $index = 0; $index < getChildCount(); $index++) {
            View $childView = getChildAt($index);
            // Each child keeps its current left and top and only takes its measured size, so this
            // container never moves its children.
            $childView.layout($childView.getLeft(),
                    $childView.getTop(),
                    ($childView.getLeft() + $childView.getMeasuredWidth()),
                    $childView.getTop() + $childView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once dragging has started, intercepting makes the framework send the children a cancel
        // and route the rest of the gesture here.
        if (isMove) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are screen based and feed the slop test. Local coordinates move with the
        // view and give the offset for each move.
        int $moveRawX = (int) event.getRawX();
        int $moveRawY = (int) event.getRawY();
        int $moveX = (int) event.getX();
        int $moveY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mMoveX = $moveX;
                mMoveY = $moveY;
                mRawX = $moveRawX;
                mRawY = $moveRawY;
                isMove = false;
                // A new touch stops any slide in progress, and onAnimationEnd then saves where the
                // slide stopped.
                cancelAnimator();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    //将触摸移动的距离与最小滑动距离进行比较
                    isMove = Math.abs($moveRawX - mRawX) > mTouchSlop ||
                            Math.abs($moveRawY - mRawY) > mTouchSlop;
                }
                if (isMove) {
                    // 移动时拦截事件，子控件不再处理
                    int offsetX = $moveX - mMoveX;
                    int offsetY = $moveY - mMoveY;
                    offsetLeftAndRight(offsetX);
                    offsetTopAndBottom(offsetY);
                    // Clamping after every move keeps the view inside the parent's measured area.
                    checkXOut();
                    checkYOut();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This runs for taps as well as drags, so a tap on a view that is short of the
                // right edge also slides it there.
                correctXPosition();
                break;
        }
        // Children still receive the event, but returning true keeps the whole gesture here even
        // when no child handles the down.
        super.dispatchTouchEvent(event);
         return true ;
    }

    /**
     * 校准X方向位置
     */
    private void correctXPosition() {
        ViewGroup v = (ViewGroup) getParent();
        int mWidgetWidth = v.getMeasuredWidth();
           // For example, a parent 1080 px wide with this view's right edge at 900 gives a 180 px
           // slide to the right. A tap while already at the right edge changes nothing.
           if (getRight() < mWidgetWidth) {
            int x = mWidgetWidth - getRight();
            startAnim(x);
        } else if (isMove) {
            // 已在右边缘，直接更新布局位置
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            // Margins persist the dragged spot; otherwise the next layout pass would replace the
            // offsets applied during the drag. Top is stored relative to mFirstTopMargin.
            params.setMargins(getLeft(), getTop() - mFirstTopMargin, 0, 0);
            setLayoutParams(params);
        }
    }

    /**
     * 检查x移动，防止移出屏幕
     */
    private void checkXOut() {
        ViewGroup v = (ViewGroup) getParent();
        int mWidgetWidth = v.getMeasuredWidth();
        // 检查是否移出屏幕
        if (getLeft() < 0) {
            // A negative left is shifted right by its magnitude, so left -12 moves the view 12 px
            // and lands it on 0.
            offsetLeftAndRight(Math.abs(getLeft()));
        }
        // 检查是否移出屏幕
        if (getRight() > mWidgetWidth) {
            // The amount here is negative, so the view shifts left by exactly its overhang.
            offsetLeftAndRight(mWidgetWidth - getRight());
        }
    }

    /**
     * 检查y移动，防止移出屏幕
     */
    private void checkYOut() {
        ViewGroup v = (ViewGroup) getParent();
        int mHeight = v.getMeasuredHeight();
        // 检查是否移出屏幕
        if (getTop() < 0) {
            // The same clamping is applied vertically, against the parent's measured height.
            offsetTopAndBottom(Math.abs(getTop()));
        }
        // 检查是否移出屏幕
        if (getBottom() > mHeight) {
            offsetTopAndBottom(mHeight - getBottom());
        }
    }

    @Override
    public void run() {
        // This is the baseline for every top margin written later. It is read only once, so later
        // moves do not change it.
        mFirstTopMargin = getTop();
    }

    /**
     * 过渡动画类
     */
    private static class BackAnimator implements TypeEvaluator<Integer> {
        /**
         * With this constant the curve peaks about 10% past the end value before it settles.
         */
        private final float overshoot = 1.70158f;
        //执行过渡动画时长
        int mDuration = 0;

        /**
         * 设置过渡动画时长
         */
        public void setDuration(int duration) {
            this.mDuration = duration;
        }

        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            // This is the elapsed time; calculate divides it by the duration again, which recovers
            // the fraction.
            float timePercentage = mDuration * fraction;
            return calculate(timePercentage, startValue, endValue - startValue, mDuration);
        }

        /**
         * 计算过渡动画
         *
         * @param timePercentage 当前已执行时长
         * @param startValue     执行位置起始坐标
         * @param range          执行位置范围
         * @param duration       执行时长
         */
        public int calculate(float timePercentage, int startValue, int range, int duration) {
            // time runs from -1 to 0. At -1 the formula gives startValue, and at 0 it gives
            // startValue + range. For a range of 100 it reaches about 110 near fraction 0.58, then
            // returns to 100.
            float time = ((timePercentage / duration) - 1);
            return (int) (range * (time * time * ((overshoot + 1) * time + overshoot) + 1) + startValue);
        }
    }

    /**
     * 定义布局变化
     */
    private static class AnimationUpdate implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        private int mLeft, mBottom, mRight, mTop;
        private CustomView mTarget;

        /**
         * The bounds are captured when the slide is created, after the drag, so every update
         * positions the view from this fixed point.
         */
        private AnimationUpdate(CustomView target) {
            mTarget = target;
            mLeft = target.getLeft();
            mBottom = target.getBottom();
            mRight = target.getRight();
            mTop = target.getTop();
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

            System.out.println("========onAnimationEnd======left : " + mTarget.getLeft() + " top : " + mTarget.getTop() + " == mFirstTopMargin ： " + mTarget.mFirstTopMargin);

            // 更新结束布局
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) mTarget.getLayoutParams();
            // 更新当前控件的位置(top减去初次顶部位置mFirstTopMargin)
            params.setMargins(mTarget.getLeft(), mTarget.getTop() - mTarget.mFirstTopMargin, 0, 0);
            // The final left and top are saved as margins so that the next layout keeps the slid
            // position.
            mTarget.setLayoutParams(params);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int x = (Integer) animation.getAnimatedValue();
            // The view is laid out with the captured bounds shifted by x, so only left and right
            // change.
            mTarget.layout(mLeft + x, mTop, mRight + x, mBottom);
        }
    }

}
