/*
 * A LinearLayout that scrolls itself upward to collapse its first child before the inner
 * scrollable view scrolls, and can stretch a tagged header view when pulled down.
 * dispatchTouchEvent handles every gesture: it locks to horizontal or vertical after the touch
 * slop, moves the layout through the clamped scrollBy, resizes the header while zooming, and on
 * release starts a header spring-back on one Scroller and a fling on the other. computeScroll
 * advances both animations, and an upward fling that reaches the stuck position (scroll equal to
 * maxY) hands its remaining velocity to the ScrollableHelper's view. onMeasure derives maxY from
 * the first child's height minus offset and grows the layout by that amount. The first
 * onSizeChanged locates the tagged views.
 */
package org.cyroza.widget.scrollablelayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class ScrollableLayout extends LinearLayout {
    /**
     * Match the values computeScroll passes to onScrollTopOrBottom: 2 when an upward fling reaches
     * the stuck position, 1 when a downward fling reaches minY.
     */
    public static final int SCROOL_TO_BOTTOM = 2;
    public static final int SCROOL_TO_TOP = 1;
    /**
     * 下拉放大的阻尼系数，数字越大 下拉放大越慢
     */
    private float sensitive = 1.5f;
    /**
     * 回弹动画时长(ms)
     */
    private int zoomTime = 500;
    /**
     * Drives the header spring-back; its Y value is a header height in px, not a scroll offset.
     */
    private Scroller scroller;
    /**
     * 控件 的高度
     */
    private int headerHeight;
    /**
     * 控件 宽度
     */
    private int width;
    /**
     * 下拉放大的头部
     */
    private View headerView;
    /**
     * 内容布局
     */
    private View contentView;
    /**
     * 放大控件
     */
    private View zoomView;
    /*
     * 视差效果
     */
    private boolean isParallax = true;
    private boolean isZoomEnable = true;
    /**
     * 是否支持缩放效果
     */
    private boolean isZoom;
    /**
     * 是否按下滑动操作
     */
    private boolean isActionDown = false;
    /**
     * 是否处于下拉放大状态
     */

    private boolean isZooming = false;
    private float downX;
    private float lastEventX;
    private float lastEventY;
    private float downY;
    /**
     * 头部拓展区域的高度
     **/
    private int mExpandHeight = 0;


    /**
     * Assigned in the first onSizeChanged; its height is written directly and reapplied with
     * setLayoutParams during zoom and spring-back.
     */
    private MarginLayoutParams headerParams;

    private OnPullZoomListener pullZoomListener;
    private int sysVersion;//系统版本

    private VelocityTracker mVelocityTracker;//滑动速度追踪
    private int offset = 0; //列表和tab滑动到顶部后的预留高度
    /**
     * Set equal to maxY in onMeasure; onScrollChanged uses it as the upper bound of the header
     * range.
     */
    private int zoomMaxY = 0;//放大操作 y轴的最大值
    private boolean onSizeChanged = true;//控制只在首次onSizeChanged时初始化


    private static final String TAG_HEADER = "header";
    private static final String TAG_ZOOM = "zoom";
    private static final String TAG_CONTENT = "content";

    private int mTouchSlop;//滑动操作  判定为拖动的最小移动像素数。
    /**
     * Copy of mTouchSlop used by the zoom condition in ACTION_MOVE.
     */
    private int touchSlop;

    private int mMinimumVelocity;//最小的滑动速度
    private int mMaximumVelocity;//最大的滑动速度
    /**
     * On ACTION_UP, a header stretched at least this many px beyond headerHeight sets isLoadData,
     * which onZoomFinish later reports.
     */
    private int mDistance = 350;  //滑动回弹距离

    /**
     * Set in onMeasure from headerHeight, the tagged header's original layout height, and used as
     * the bound in checkIsClickHead and checkIsClickHeadExpand.
     */
    private int mHeadHeight;//头部可收缩的高度
    private View mHeadView;

    private int mScrollY;//当前y轴的滑动距离
    /**
     * Updated only in scrollTo, which super.scrollBy also routes through; isSticked compares it
     * with maxY.
     */
    private int mCurY;//当前滑动到的坐标距离  curY=scrollerY
    /**
     * Previous fling Y, so a downward fling moves the layout by the difference between frames
     * rather than to an absolute position.
     */
    private int mLastScrollerY;//上一次滑动坐标点

    private boolean isClickHead;//是否准备拖拽 头部操作
    private boolean isClickHeadExpand;//是否准备拖拽  头部放大区域
    private Scroller mScroller;//滑动动画

    private float mDownX, mDownY, mLastX, mLastY;//初始化 点击事件坐标记录


    private int minY = 0;//滑动最小Y轴值
    /**
     * Set in onMeasure; scrollBy and scrollTo clamp the layout's scroll into [minY, maxY].
     */
    private int maxY = 0;//最大Y轴值
    private int maxY1;
    private boolean scrollFlag = false;
    private boolean isLoadData;
    private ViewPager childViewPager;
    /**
     * 3 while the layout is dragged or flung by itself, 2 or 1 when a fling ends at the stuck or
     * top position.
     */
    private int flag;//处理 子view 是viewPager时，竖向滑动的对应处理
    /**
     * True from ACTION_DOWN until the gesture locks to one axis.
     */
    private boolean flag1;
    /**
     * False once the gesture locks horizontally, which stops vertical scrolling and fling for the
     * rest of that gesture.
     */
    private boolean flag2;
    private OnHeightChangeListener OnHeightChangeListener;
    private OnScrollListener onScrollListener;
    private ScrollableHelper mHelper;
    /**
     * While true, dispatchTouchEvent skips its own DOWN, UP and MOVE handling; computeScroll sets
     * it during spring-back.
     */
    private boolean mDisallowIntercept;
    private DIRECTION mDirection;//手势滑动方向

    /**
     * 滑动方向
     */
    enum DIRECTION {
        UP,
        DOWN,
    }

    /**
     * Each constructor finishes with init, so helpers and touch thresholds exist before any event
     * arrives.
     */
    public ScrollableLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @TargetApi(21)
    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context);
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public OnHeightChangeListener getOnHeightChangeListener() {
        return OnHeightChangeListener;
    }

    public void setOnHeightChangeListener(OnHeightChangeListener OnHeightChangeListener) {
        this.OnHeightChangeListener = OnHeightChangeListener;
    }

    /**
     * Two Scrollers are kept separate so a header spring-back and a layout fling can run in the
     * same frame without sharing state.
     */
    public void init(Context context) {
        mHelper = new ScrollableHelper();
        mScroller = new Scroller(context);
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        touchSlop = mTouchSlop;
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        sysVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Returning false leaves consuming events to children; all of this layout's scrolling happens
     * in dispatchTouchEvent, which sees events before the children do.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Distances from the gesture's down point, e.g. down at y 100 and now at y 130 gives yDiff
        // 30; on ACTION_DOWN they still refer to the previous gesture but are not read in that
        // branch.
        int xDiff = (int) Math.abs(x - mDownX);
        int yDiff = (int) Math.abs(y - mDownY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mDisallowIntercept) {
                    flag1 = true;
                    flag2 = true;
                    mDownX = x;
                    mDownY = y;
                    mLastX = x;
                    mLastY = y;
                    mScrollY = getScrollY();

                    checkIsClickHead(((int) y), mHeadHeight, getScrollY());//检查当前按下的位置是否在可收缩的头部范围内 -> isClickHead
                    checkIsClickHeadExpand(((int) y), mHeadHeight, getScrollY());//检查当前按下的位置是否在可扩展的头部范围内 -> isClickHeadExpand

                    // Cleared here so the release velocity reflects only this gesture.
                    initOrResetVelocityTracker();
                    mVelocityTracker.addMovement(event);
                    // Stops a running spring-back so the new touch holds the header at its current
                    // height.
                    scroller.abortAnimation();//立刻停止动画，保持当前状态

                    isActionDown = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!mDisallowIntercept) {
                    // Example: headerHeight 400 stretched to 800 gives 400 >= 350, so isLoadData
                    // is true.
                    isLoadData = Math.abs(headerParams.height - headerHeight) >= mDistance;
                    isActionDown = false;
                    // Spring-back runs only with zoom enabled, a stretched header and a non-stuck
                    // layout; e.g. height 800 and headerHeight 400 animate by -400 px over
                    // zoomTime ms.
                    if (isZoom && isZooming && !isSticked()) {
                        //松手后头部回弹到初始高度
                        scroller.startScroll(0, headerParams.height, 0, -(headerParams.height - headerHeight), zoomTime);
                        isZooming = false;
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                    // Only a vertical gesture past the slop that was never locked horizontally can
                    // start a fling or cancel children.
                    if (flag2 && yDiff > xDiff && yDiff > mTouchSlop) {
                        // Units of 1000 give px per second, capped at the system maximum fling
                        // velocity.
                        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        // Negated so an upward finger fling is positive, matching scroll Y growing
                        // as the head collapses.
                        float yVelocity = -mVelocityTracker.getYVelocity();
                        if (Math.abs(yVelocity) > mMinimumVelocity) {
                            mDirection = yVelocity > 0 ? DIRECTION.UP : DIRECTION.DOWN;
                            // The layout cannot collapse further when already stuck, so an upward
                            // fling starts nothing here.
                            if (mDirection == DIRECTION.UP && isSticked()) {
                                isZooming = false;
                            } else {
                                // Bounds are left open; scrollTo clamps each step and
                                // computeScroll stops the fling at the stuck or top position.
                                mScroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                                mScroller.computeScrollOffset();
                                // Seeding with the current scroll makes the first downward step in
                                // computeScroll equal to the fling's movement since it began.
                                mLastScrollerY = getScrollY();
                                ViewCompat.postInvalidateOnAnimation(this);
                            }
                        }
                        if (isClickHead || !isSticked()) {
                            //以取消事件分发给子View，避免触发点击
                            int originalAction = event.getAction();
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            boolean dispatched = super.dispatchTouchEvent(event);
                            // The original action is restored so callers holding this event see
                            // the action they passed in.
                            event.setAction(originalAction);
                            return dispatched;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!mDisallowIntercept) {
                    flag = 3;

                    initVelocityTrackerIfNotExists(); //初始化加速度

                    mVelocityTracker.addMovement(event);
                    // Positive when the finger moves up, which raises scroll Y and collapses the
                    // head.
                    float dy = mLastY - y;
                    // The first axis to pass the slop wins, and clearing flag1 keeps that choice
                    // for the rest of the gesture.
                    if (flag1) {
                        if (xDiff > mTouchSlop && xDiff > yDiff) {
                            flag1 = false;
                            flag2 = false;
                        } else if (yDiff > mTouchSlop && yDiff > xDiff) {
                            flag1 = false;
                            flag2 = true;
                        }
                    }
                    if (flag2) {
                        if (yDiff > mTouchSlop && yDiff > xDiff) {
                            // The layout follows the finger while the head is not fully collapsed,
                            // or when the inner view is at its top so a downward drag can reveal
                            // the head again.
                            if (!isSticked() || mHelper.isAtTop()) {

                                if (childViewPager != null) {
                                    childViewPager.requestDisallowInterceptTouchEvent(true);//阻止子 ViewPager 拦截竖向滑动
                                }
                                // Adding 0.5 before the int cast rounds positive deltas (2.6
                                // becomes 3) but truncates negative ones toward zero (-2.6 becomes
                                // -2).
                                scrollBy(0, (int) (0.5 + dy)); //自定义滑动操作处理
                            }
                        }
                    }

                    // Re-seeds the gesture when ACTION_DOWN was skipped, for example while
                    // mDisallowIntercept was true; mLastY is then y, so f below is 0 for this
                    // event.
                    if (!isActionDown) {
                        mDownX = mLastX = x;
                        mDownY = mLastY = y;
                        scroller.abortAnimation();
                        isActionDown = true;
                    }
                    float f = y - mLastY; // 坐标变化值
                    mLastY = y;

                    // Zoom applies when the head is fully shown and the layout is at scroll 0 or
                    // below, or when dy >= 0, and the gesture is vertical past the slop.
                    if (isZoom && (((!isSticked() && getScrollY() <= 0) || dy >= 0)//当前头部未隐藏 或者方向向上
                            && (yDiff > xDiff && yDiff > touchSlop))) {//满足y方向的滑动距离大于touchSlop +方向正确
                        // Growth is the finger delta divided by sensitive: f 30 px with sensitive
                        // 1.5 adds 20 px. The result is floored at headerHeight, so the header
                        // never shrinks below its original height.
                        int height = (int) (0.5D + (double) ((float) headerParams.height + f / sensitive));
                        if (height <= headerHeight) {
                            height = headerHeight;
                            isZooming = false;
                        } else {
                            isZooming = true;
                        }
                        headerParams.height = height;
                        float a = height / (float) headerHeight;
                        Log.d("ScrollableLayout", "arg:" + a);
                        headerView.setLayoutParams(headerParams);

                        if (pullZoomListener != null) {
                            pullZoomListener.onPullZoom(headerHeight, height);
                        }

                    }
                    mLastX = x;
                    mLastY = y;
                    // A mostly horizontal move goes to children unchanged, so a child ViewPager
                    // can page.
                    if (xDiff > yDiff) {
                        return super.dispatchTouchEvent(event);
                    }
                    // Returning false without dispatching keeps children from scrolling while the
                    // layout itself moves or the header is stretched.
                    if (isZoom && (!isSticked() || isZooming)) {
                        return false;
                    }
                    return super.dispatchTouchEvent(event);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                isActionDown = false;
                // Unlike ACTION_UP, a cancel springs the header back even when the layout is
                // stuck.
                if (isZoom && isZooming) {
                    scroller.startScroll(0, headerParams.height, 0, -(headerParams.height - headerHeight), zoomTime);
                    isZooming = false;
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                if (flag2 && isClickHead && (xDiff > mTouchSlop || yDiff > mTouchSlop)) {
                    int originalAction = event.getAction();
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    boolean dispatched = super.dispatchTouchEvent(event);
                    event.setAction(originalAction);
                    return dispatched;
                }
                break;

            // Other actions, such as secondary pointers, pass straight to the children.
            default:
                return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * 设置是否禁止本控件处理触摸滑动
     *
     * @param isDisallowIntercept 是否禁止
     */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean isDisallowIntercept) {
        // computeScroll rewrites this on every pass, true during spring-back and false otherwise,
        // so a value set from outside lasts only until the next computeScroll.
        mDisallowIntercept = isDisallowIntercept;
    }

    /**
     * 获取当前滑动速度
     */
    private int getScrollerVelocity(int duration, int passed) {
        // On API 14 and later both arguments are ignored and the fling Scroller's current velocity
        // is returned; on older versions the first argument is divided by the second.
        if (mScroller == null) {
            return 0;
        }
        int velocity;
        if (sysVersion >= 14) {
            velocity = (int) mScroller.getCurrVelocity();
        } else {
            velocity = duration / passed;
        }
        return velocity;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        /**
         * 初始化控件高度 和宽度等数据
         */
        if (onSizeChanged) {
            // Defaults to the layout itself before the tag search.
            contentView = contentView == null ? this : contentView;

            // The views are found by tag rather than by child index, so they may sit at any depth.
            findTagViews(this);

            if (headerView == null || zoomView == null) {
                throw new IllegalStateException("content, header, zoom 都不允许为空,请在Xml布局中设置Tag，或者使用属性设置");
            }

            // headerHeight comes from the layout params, not the measured height, and later size
            // changes keep these first values.
            headerParams = (MarginLayoutParams) headerView.getLayoutParams();
            headerHeight = headerParams.height;
            width = zoomView.getMeasuredWidth();
            onSizeChanged = false;
        }
    }

    /**
     * 查找和tag匹配的view
     */
    @SuppressWarnings("ConstantConditions")
    private void findTagViews(View view) {
        // Depth-first search; each field is assigned only while still null, so the first view
        // found with a given tag wins. The search also descends into tagged ViewGroups.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child.getTag() instanceof String) {
                    String tag = (String) child.getTag();
                    if (tag != null) {
                        if (TAG_CONTENT.equals(tag) && contentView == null) {
                            contentView = child;
                        }

                        if (TAG_HEADER.equals(tag) && headerView == null) {
                            headerView = child;
                        }

                        if (TAG_ZOOM.equals(tag) && zoomView == null) {
                            zoomView = child;
                        }
                    }
                }
                if (child instanceof ViewGroup) {
                    findTagViews(child);
                }
            }
        } else {
            if (view.getTag() instanceof String) {
                String tag = (String) view.getTag();
                if (tag != null) {
                    if (TAG_CONTENT.equals(tag) && contentView == null) {
                        contentView = view;
                    }

                    if (TAG_HEADER.equals(tag) && headerView == null) {
                        headerView = view;
                    }

                    if (TAG_ZOOM.equals(tag) && zoomView == null) {
                        zoomView = view;
                    }
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The clamping of t to [0, zoomMaxY] only affects the parallax branch below.
        if (t >= 0 && t <= zoomMaxY) {
            scrollFlag = true;
        } else if (scrollFlag) {
            scrollFlag = false;
            if (t < 0) {
                t = 0;//向下滑动头部的时候
            }
            if (t > zoomMaxY) {
                t = zoomMaxY;//头部Y轴滑动的最大值
            }
        }
        int y2 = zoomMaxY;

        if (!isParallax) {
            if (t >= 0 && t <= headerHeight) {
                // Moves the header's content at 0.65 of the scroll, e.g. t 200 gives scrollTo(0,
                // -130), and resets it once the scroll passes headerHeight.
                headerView.scrollTo(0, -(int) (t * 0.65));
            } else {
                headerView.scrollTo(0, 0);
            }
        }

    }

    @Override
    public void computeScroll() {
        //头部回弹动画进行中
        if (scroller.computeScrollOffset()) {
            // A layout that became stuck mid-animation abandons the spring-back, leaving the
            // header at its current height.
            if (!isSticked()) {
                isStartScroll = true;

                headerParams.height = scroller.getCurrY(); //回弹过程中更新头部高度
                // Example: scroller Y 520 with headerHeight 400 gives 120 px still to recover.
                int distance = scroller.getCurrY() - headerHeight; //回弹控件的回弹距离 未处理minus值

                headerView.setLayoutParams(headerParams);
                if (pullZoomListener != null) {
                    pullZoomListener.onPullZoom(headerHeight, headerParams.height);
                }
                ViewCompat.postInvalidateOnAnimation(this);
                //View.computeScroll()方法，此方法并没有实现，需要我们在自定义View时重写该方法来实现滚动动画，此方法会在绘制view的draw()方法中被调用。
            } else {
                scroller.abortAnimation();//中断回弹动画
            }
            requestScrollableLayoutDisallowInterceptTouchEvent(true); //回弹期间不处理触摸滑动
        } else {
            // isStartScroll limits onZoomFinish to one call per spring-back.
            if (pullZoomListener != null && isStartScroll) {
                isStartScroll = false;
                pullZoomListener.onZoomFinish(isLoadData);
            }
            requestScrollableLayoutDisallowInterceptTouchEvent(false);
        }

        if (mScroller.computeScrollOffset()) {//惯性滑动
            int scrollerY = mScroller.getCurrY();// Returns the current Y offset in the scroll.
            if (mDirection == DIRECTION.UP) {
                //向上滑动
                if (isSticked()) {
                    // Example: final Y 3000 and current 1200 leave 1800 px; duration 2000 ms with
                    // 600 ms passed leaves 1400 ms.
                    final int distance = mScroller.getFinalY() - scrollerY;  //剩余滑动距离
                    int duration = mScroller.getDuration();//动画时长
                    final int passed = mScroller.timePassed();//开始到目前经过的时长
                    final int curDuration = calcDuration(duration, passed);//剩余时间
                    int velocity = getScrollerVelocity(distance, curDuration);//获取当前速度

                    mHelper.fling3(velocity, distance, curDuration);//将剩余惯性交给内部可滚动控件
                    mScroller.abortAnimation();//中断滑动
                    flag = 2;
                    if (OnHeightChangeListener != null) {
                        OnHeightChangeListener.onScrollTopOrBottom(flag);
                    }
                    return;
                } else {
                    // Follows the fling's absolute Y; scrollTo clamps at maxY, so the next frame
                    // sees isSticked and hands the fling over.
                    scrollTo(0, scrollerY);
                    flag = 3;//处理 子view 是viewPager时，竖向滑动的对应处理
                }
            } else {
                //向下滑动
                if (mHelper.isAtTop() || isClickHeadExpand) {//  判断是否滑动到到顶部  拖拽放大区域触发标记
                    // Example: scroller Y 900 after 1000 gives -100, so the layout scrolls 100 px
                    // toward the head.
                    int dy = scrollerY - mLastScrollerY;//某一时间点坐标差值
                    scrollTo(0, getScrollY() + dy);//使此控件滑动到指定的位置
                    flag = 3;
                    // Reaching minY ends the fling and reports flag 1 to the listener.
                    if (mCurY <= minY) {
                        mScroller.abortAnimation();
                        flag = 1;//处理 子view 是viewPager时，竖向滑动的对应处理
                        if (OnHeightChangeListener != null) {
                            OnHeightChangeListener.onScrollTopOrBottom(flag);
                        }
                        return;
                    }
                }
                ViewCompat.postInvalidateOnAnimation(this);
            }
            // Skipped on the two early returns, since those stop the fling.
            mLastScrollerY = scrollerY;
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Clamps the target into [minY, maxY] and reports it before scrolling: scrollY 500, maxY
        // 600 and y 150 give newScrollY 600 and deltaY 100. super.scrollBy then routes through
        // scrollTo, which clamps again and updates mCurY.
        final int scrollY = getScrollY();
        int dy = scrollY + y;
        int newScrollY;

        if (dy >= maxY) { //滑动距离控制
            newScrollY = maxY;
        } else if (dy <= minY) {
            newScrollY = minY;
        } else {
            newScrollY = dy;
        }
        int deltaY = newScrollY - scrollY;
        if (OnHeightChangeListener != null) {
            OnHeightChangeListener.onHeightChangeListener(newScrollY, maxY);
        }

        super.scrollBy(x, deltaY);
    }

    /**
     * 是否已滑动到最大位置（头部完全收起）
     */
    public boolean isSticked() {
        // mCurY starts at 0, so a maxY of 0 (head height equal to offset, or before the first
        // measure) reads as stuck.
        return mCurY == maxY;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: y -40 becomes minY 0; the listener and super.scrollTo get the clamped value.
        if (y >= maxY) {
            y = maxY;
        } else if (y <= minY) {
            y = minY;
        }
        mCurY = y;
        if (null != onScrollListener)
            onScrollListener.onScroll(y, maxY);
        super.scrollTo(x, y);
    }

    public interface OnScrollListener {
        /**
         * Receives every clamped position that scrollTo applies, together with maxY.
         */
        void onScroll(int currentY, int maxY);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnHeightChangeListener {
        /**
         * onHeightChangeListener receives each clamped target from scrollBy; onScrollTopOrBottom
         * receives 1 or 2 when computeScroll ends a fling.
         */
        void onHeightChangeListener(int currentHeight, int maxHeight);

        void onScrollTopOrBottom(int flag1);
    }


    /**
     * 初始化或重置VelocityTracker
     */
    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    /**
     * 如有必要初始化VelocityTracker
     */
    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * 回收VelocityTracker
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the tracker; the next gesture obtains a fresh one through
        // initOrResetVelocityTracker or initVelocityTrackerIfNotExists.
        recycleVelocityTracker();
        super.onDetachedFromWindow();
    }

    /**
     * ACTION_DOWN时调用，检查是否点击头部可收缩区域
     *
     * @param downY       按下的y坐标
     * @param headHeight  头部可收缩的高度
     * @param currentHead 当前ScrollView滑动的y坐标（向上滑动该值为正，向下滑动该值为负数，最大值为头部可收缩的高度）
     */
    private void checkIsClickHead(int downY, int headHeight, int currentHead) {
        // Adds the scroll to the touch y to get a position in the layout's content: down at 150
        // with scroll 100 and head 300 gives 250 <= 300, so the head was touched.
        isClickHead = downY + currentHead <= headHeight;//更新是否点击在头部区域
    }

    /**
     * ACTION_DOWN时调用，检查是否点击头部拓展区域
     *
     * @param downY       按下的y坐标
     * @param headHeight  头部可收缩的高度
     * @param currentHead 当前ScrollView滑动的y坐标（向上滑动该值为正，向下滑动该值为负数，最大值为头部可收缩的高度）
     */

    private void checkIsClickHeadExpand(int downY, int headHeight, int currentHead) {
        // A zero or negative expand height disables the area; otherwise it extends mExpandHeight
        // px below the head bound.
        if (mExpandHeight <= 0) {
            isClickHeadExpand = false;
            return;
        }
        isClickHeadExpand = downY + currentHead <= headHeight + mExpandHeight;//更新是否点击在头部拉伸区域
    }

    public void setClickHeadExpand(int mExpandHeight) {
        // Read at the next ACTION_DOWN.
        this.mExpandHeight = mExpandHeight;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the first child alone to learn how far the layout can scroll before the head is
        // collapsed.
        mHeadView = getChildAt(0);//第一个子View作为可收缩的头部
        measureChildWithMargins(mHeadView, widthMeasureSpec, 0, 0, 0);
        // Read on every measure, so setOffset takes effect at the next layout pass.
        maxY = mHeadView.getMeasuredHeight() - getOffset();//可收缩的高度
        zoomMaxY = maxY;
        mHeadHeight = headerHeight;

        int mHeight = MeasureSpec.getSize(heightMeasureSpec);//父容器给出的高度
        /**
         根据MeasureSpec对象来获取测量数值的
         heightMeasureSpec表示的是SPEC_MODE(SPEC_SIZE),
         #它的组成为测量模式+特定的大小(按位拼接)，而其中的测量模式有以下几种
         #MeasureSpec.AT_MOST（wrap_content表示的都是AT_MOST），
         MeasureSpec.EXACTLY（match_parent和具体的值表示的是EXACTLY）
         MeasureSpec.UNSPECIFIED（基本没有用到过）
         */


        int mSpecSize = mHeight + maxY;//设置specSize的大小

        /**
         使用MeasureSpec的makeMeasureSpec()方法来设置高度
         1.比如上面使用specMode+specSize重新组装成SpecSize(有组装就有拆解 )
         2.MeasureSpec.EXACTLY(specSize为具体的数值
         */
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mSpecSize, MeasureSpec.EXACTLY));///重新调用onMeasure()方法的时候指定控件的大小为specSize
    }

    public int getMaxY() {
        return maxY;
    }

    @Override
    protected void onFinishInflate() {
        // A clickable head consumes ACTION_DOWN, so the parent keeps sending the rest of a gesture
        // that starts on the head through this layout's dispatchTouchEvent.
        mHeadView = getChildAt(0);
        if (mHeadView != null && !mHeadView.isClickable()) {
            mHeadView.setClickable(true);
        }

        int count = getChildCount();
        // If several direct children are ViewPagers, the last one is kept.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child instanceof ViewPager) {
                childViewPager = (ViewPager) child;
            }
        }
        super.onFinishInflate();
    }

    private boolean isTop() {
        return getScrollY() <= 0;
    }

    /**
     * 回弹布局的动画，监听器
     */
    public static abstract class OnPullZoomListener {

        /**
         * 当放大时回调
         *
         * @param originHeight 放大前控件的高度
         * @param currentSize  放大后控件的高变度
         */
        public void onPullZoom(int originHeight, int currentSize) {

        }

        /**
         * 当回弹结束时回调
         *
         * @param isLoadData 是否加载数据
         */
        public void onZoomFinish(boolean isLoadData) {

        }

    }

    public OnPullZoomListener getPullZoomListener() {
        return pullZoomListener;
    }

    public void setPullZoomListener(OnPullZoomListener pullZoomListener) {
        this.pullZoomListener = pullZoomListener;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * 设计回弹到顶部时候 ，停留的空间
     *
     * @param offset 预留高度
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isZoom() {
        return isZoom;
    }

    /**
     * Off by default; dispatchTouchEvent only stretches and springs back the header when this is
     * true.
     */
    public void setZoom(boolean zoomEnable) {
        isZoom = zoomEnable;
    }

    /**
     * 获取放大缩小后 控件 的宽度
     *
     * @param height 缩放后控件的高度
     * @return 缩放后 控件的宽度
     */
    public int getWidth(int height) {
        // Keeps the zoom view's aspect ratio: width 1080 with headerHeight 400 and height 600
        // gives 1620, using integer division.
        return (height * width) / headerHeight;
    }

    public void setInterceptEventScrollListener(InterceptEventScrollListener listener) {
    }

    public interface InterceptEventScrollListener {
        boolean onInterceptScroll(boolean isSticked);
    }

    /**
     * Set on each spring-back frame and cleared when onZoomFinish fires.
     */
    private boolean isStartScroll = false;//动画是否被执行
    private static final int DEFAULEDISTANCE = 350;

    /**
     * Remaining fling time in ms, e.g. duration 2000 with 600 passed gives 1400.
     */
    private int calcDuration(int duration, int passed) {
        return duration - passed;
    }


}
