/*
 * Lays out one child, the drawer found by id after inflation, as a bottom sheet that
 * ViewDragHelper drags vertically, and erases the layout's two top corners into rounded shapes.
 * onLayout places the drawer at mCurTop, and the drag callback keeps mCurTop updated so that later
 * layouts keep the dragged position. expandDrawer, collapseDrawer and finger release start settle
 * animations that computeScroll advances frame by frame. onInterceptTouchEvent decides whether a
 * gesture goes to the drag helper or to the inner NestedScrollView. onFinishInflate must run
 * before layout or touch handling, because both use mDrawerView.
 */
package com.cyroza.photo.photobuy.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.customview.widget.ViewDragHelper;

import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.photo.R;

public class BottomDrawerLayout extends ViewGroup {
    private LinearLayout mDrawerView;
    private NestedScrollView mScrollView;
    private ViewDragHelper mDragHelper;
    /**
     * -1 means the drawer has not been placed yet, so the first onLayout computes its top from
     * defaultHeight.
     */
    private float mCurTop = -1;
    private float mParentHeight;
    private float mDrawerHeight;
    private float mDy=-1;
    /**
     * Fraction of the drawer's height pushed below its fully open position: 0 when fully open, 1
     * when its top reaches the bottom of the parent.
     */
    private float mDragOffset = 1;
    /**
     * Touches in this band at the top still go to the drag helper when the drawer is fully open,
     * so the sheet can be dragged down by its header.
     */
    private float mHeaderHeight ;
    private int mTouchSlop;
    private float mInitialX;
    private float mInitialY;
    private boolean isUnderDrawerView = false;
    private float minimumHeight;
    /**
     * Shortest visible strip of the drawer when collapsed. It starts at 0, so before the first
     * expand or collapse call, layout puts the drawer's top at the parent's bottom edge.
     */
    private float defaultHeight;
    // 圆角相关
    private Paint roundMaskPaint; // 用来切割左上和右上两个圆角
    private Paint layoutPaint; // 用于saveLayer
    private int roundRadius; // 默认14dp
    private IDrawerListener listener;

    public BottomDrawerLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BottomDrawerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public BottomDrawerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet);
    }

    /**
     * Without attributes, minimumHeight stays 0 until setBottomMinimumHeight is called. The styled
     * attribute defaults to 400 px.
     */
    private void init(Context context, AttributeSet attributeSet) {
        if(attributeSet != null){
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BottomDrawerLayout);
            minimumHeight = typedArray.getDimension(R.styleable.BottomDrawerLayout_minimumHeight,400);
            typedArray.recycle();
        }
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallBack());
        final ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mHeaderHeight = DensityUtils2.dipToPx(getContext(), 44);
    }

    /**
     * The value is only copied into defaultHeight by expandDrawer or collapseDrawer, so the new
     * height takes effect on the next of those calls.
     */
    public void setBottomMinimumHeight(float minimumHeight) {
        this.minimumHeight = minimumHeight;
    }

    /**
     * Passing null keeps any listener set earlier. This slides the drawer's top to y = 0 and arms
     * the collapsed limit from minimumHeight.
     */
    public void expandDrawer(IDrawerListener listener) {
        if(listener != null){
            this.listener = listener;
        }
        defaultHeight = minimumHeight;
        if (mDragHelper.smoothSlideViewTo(mDrawerView, mDrawerView.getLeft(), 0)) {
            ViewCompat.postInvalidateOnAnimation(BottomDrawerLayout.this);
        }
    }

    public void collapseDrawer() {
        defaultHeight = minimumHeight;
        // Uses the parent height recorded in the last onLayout, so the view must have been laid
        // out before this is called.
        float top = mParentHeight - defaultHeight;
        if(mDragHelper.smoothSlideViewTo(mDrawerView, mDrawerView.getLeft(), (int) top)) {
            ViewCompat.postInvalidateOnAnimation(BottomDrawerLayout.this);
        }
    }

    /**
     * 拖拽辅助回调
     */
    private class DragCallBack extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@Nullable View view, int i) {
            return view == mDrawerView;
        }

        @Override
        public int clampViewPositionHorizontal(@Nullable View child, int left, int dx) {
            return super.clampViewPositionHorizontal(child, left, dx);
        }

        /**
         * Keeps the top between fully open (height minus drawer height) and the collapsed limit
         * (height minus defaultHeight). For example, with height 2000, a 1600 px drawer and
         * defaultHeight 400, the top stays between 400 and 1600.
         */
        @Override
        public int clampViewPositionVertical(@Nullable View child, int top, int dy) {
            int topBound = getHeight() - mDrawerView.getMeasuredHeight();
            int bottomBound = getHeight();
            float minimumTop = getHeight() - defaultHeight;
            if(top > minimumTop){
                return (int) minimumTop;
            }else {
                return Math.min(Math.max(top, topBound), bottomBound);
            }
        }

        @Override
        public void onViewCaptured(@Nullable View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
        }

        /**
         * Snaps the drawer either fully open or to the collapsed limit. A downward fling, or a
         * stop with more than half the drawer hidden, adds mDrawerHeight and is then capped. With
         * parent 2000 and drawer 1600, release at top 1300 gives an offset of 0.5625, so the
         * target is 2000, capped to 1600. Any upward fling goes to 400.
         */
        @Override
        public void onViewReleased(@Nullable View releasedChild, float xvel, float yvel) {
            if (releasedChild == null) return;
            float menuTop = mParentHeight - mDrawerHeight;
            // && binds before ||, so the offset test applies only when the vertical velocity is
            // zero.
            if (yvel > 0 || yvel == 0 && mDragOffset > 0.5f) {
                menuTop += mDrawerHeight;
            }
            float minimumTop = getHeight() - defaultHeight;
            if(menuTop > minimumTop){
                menuTop = minimumTop;
            }
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), (int) menuTop);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // onExpand fires only when the last recorded vertical step was exactly -1, which is
            // also mDy's starting value.
            if(state == ViewDragHelper.STATE_IDLE) {
                if(mDy == -1) {
                    if(listener != null) {
                        listener.onExpand();
                    }
                }
            }
        }

        @Override
        public int getOrderedChildIndex(int index) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(@Nullable View changedView, int left, int top, int dx, int dy) {
            // Storing the top lets onLayout keep the dragged position instead of resetting the
            // drawer.
            mCurTop = top;
            mDragOffset = (top - (mParentHeight - mDrawerHeight)) / mDrawerHeight;
            mDy = dy;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Stays 0 when the drawer is hidden, and that counts as the scroll content being at its
        // top.
        int scrollOffset = 0;
        if(mDrawerView.getVisibility() == VISIBLE) {
            scrollOffset = mScrollView.computeVerticalScrollOffset();
        }
        // When the drawer is fully at the top and the touch is below the header, the drag helper
        // sees the event only while the inner content is scrolled to its top. Returning false
        // leaves the gesture with the children either way.
        if(mCurTop == 0 && motionEvent.getY() > mHeaderHeight){
            if(scrollOffset <= 0) {
                isUnderDrawerView = true;
                onTouchEvent(motionEvent);
                return false;
            }else {
                return super.onTouchEvent(motionEvent);
            }
        }else {
            final int action = MotionEventCompat.getActionMasked(motionEvent);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mInitialX = motionEvent.getX();
                    mInitialY = motionEvent.getY();
                    mDragHelper.processTouchEvent(motionEvent);
                    // Recorded once at ACTION_DOWN; later moves intercept only if the gesture
                    // began over the drawer.
                    isUnderDrawerView = mDragHelper.isViewUnder(mDrawerView, (int) mInitialX, (int) mInitialY);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_DOWN:
                    mDragHelper.processTouchEvent(motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = motionEvent.getX();
                    int xDiff = (int) Math.abs(x - mInitialX);
                    float y = motionEvent.getY();
                    int yDiff = (int) Math.abs(y - mInitialY);
                    // Intercepting once movement passes the touch slop in either axis sends the
                    // rest of the gesture to onTouchEvent and the drag helper.
                    if ((yDiff > mTouchSlop) || (xDiff > mTouchSlop)) {
                        if (isUnderDrawerView) return true;
                    }
                    break;
                default:
            }
            return super.onInterceptTouchEvent(motionEvent);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            int xDiff = (int) Math.abs(x - mInitialX);
            float y = event.getY();
            int yDiff = (int) Math.abs(y - mInitialY);
            if ((yDiff > mTouchSlop) || (xDiff > mTouchSlop)) {
                if (isUnderDrawerView) return true;
            }
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDrawerView = findViewById(R.id.pb_layout_result);
        mScrollView = findViewById(R.id.nsv_content);
        initPaint();
        roundRadius = DensityUtils2.dipToPxInt(getContext(), 14);
    }

    private void initPaint() {
        roundMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int colorMask = ContextCompat.getColor(getContext(), R.color.pb_viewfinder_mask);
        roundMaskPaint.setColor(colorMask);
        roundMaskPaint.setStyle(Paint.Style.FILL);
        roundMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        layoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        layoutPaint.setXfermode(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, so mDrawerHeight is known in onLayout.
        // super then sets this view's size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        mParentHeight = getHeight();
        mDrawerHeight = mDrawerView.getMeasuredHeight();
        if(mCurTop == -1){
            mCurTop = (int) (mParentHeight - defaultHeight);
        }
        // Only the drawer child gets a position; any other child is measured but never laid out.
        mDrawerView.layout(i, (int) mCurTop, i2, (int) (mCurTop + mDrawerHeight));
    }

    @Override
    public void computeScroll() {
        // Drives the animations started by smoothSlideViewTo and settleCapturedViewAt, re-posting
        // a frame until settling ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw into an offscreen layer so that the CLEAR-mode corner paths erase their
        // pixels to transparent, and restore then composites the result.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layoutPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeft(canvas);// 画左上角圆角背景
        drawTopRight(canvas);// 画右上角圆角背景
        canvas.restore();
    }

    /**
     * Clears the wedge between the square corner and a quarter-circle of radius roundRadius. The
     * path runs from (0,r) up to (0,0), across to (r,0), then arcs counter-clockwise back to
     * (0,r).
     */
    private void drawTopLeft(Canvas canvas) {
        if (roundRadius > 0) {
            // 绘制左上圆角背景
            Path rectSolid = new Path();
            rectSolid.moveTo(0, roundRadius);
            rectSolid.lineTo(0, 0);
            rectSolid.lineTo(roundRadius, 0);
            rectSolid.arcTo(new RectF(0, 0, roundRadius * 2, roundRadius * 2), -90, -90);
            rectSolid.close();
            canvas.drawPath(rectSolid, roundMaskPaint);
        }
    }

    /**
     * Mirror of the left corner: from (w-r,0) to (w,0), down to (w,r), then an arc from 0°
     * sweeping -90° back to (w-r,0).
     */
    private void drawTopRight(Canvas canvas) {
        if (roundRadius > 0) {
            int width = getWidth();
            // 绘制右上圆角背景
            Path rectSolid = new Path();
            rectSolid.moveTo(width - roundRadius, 0);
            rectSolid.lineTo(width, 0);
            rectSolid.lineTo(width, roundRadius);
            RectF rectF = new RectF(width - roundRadius * 2, 0, width, roundRadius * 2);
            rectSolid.arcTo(rectF, 0, -90);
            rectSolid.close();
            canvas.drawPath(rectSolid, roundMaskPaint);
        }
    }

    public static interface IDrawerListener{
        void onExpand();
    }
}
