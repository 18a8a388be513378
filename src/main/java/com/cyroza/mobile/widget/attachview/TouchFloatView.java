/*
 * A FrameLayout that inflates a layout, keeps its FrescoDraweeView, and lets the user drag it
 * within its parent, then bounces it to the left or right edge on release. onTouchEvent records
 * the parent's size and window top on ACTION_DOWN, shifts the view by each ACTION_MOVE's
 * raw-coordinate delta clamped to the parent, and on ACTION_UP animates x only if a drag happened.
 * The isDrug flag, set once movement reaches 2 pixels, makes later events consumed so no click
 * fires. Dragging and edge snapping are separate styled attributes; updateTouchView shows and
 * loads an image, or hides the view.
 */
package com.cyroza.mobile.widget.attachview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.widget.R;

/**
 * 可以拖动的View，吸附到左右边
 */
public class TouchFloatView extends FrameLayout {

    private FrescoDraweeView mFloatTouchFresco;

    private boolean customIsAttach;
    private boolean customIsDrag;

    /**
     * True once a gesture has moved at least 2 pixels; reset on every ACTION_DOWN, and it decides
     * both the edge snap and whether events reach super.
     */
    private boolean isDrug = false;

    private float mLastRawX;
    private float mLastRawY;

    /**
     * Parent size and window top, refreshed on each ACTION_DOWN; until the first press they stay
     * zero.
     */
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    private int mRootTopY = 0;

    private Context mContext;

    public TouchFloatView(Context context) {
        this(context, null);
    }

    public TouchFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Both flags default to true when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TouchFloatView);
        customIsAttach = ta.getBoolean(R.styleable.TouchFloatView_customIsAttach, true);
        customIsDrag = ta.getBoolean(R.styleable.TouchFloatView_customIsDrag, true);
        ta.recycle();
    }

    private void initView(Context context) {
        mContext=context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.touch_float_action_view, this, true);
        mFloatTouchFresco = (FrescoDraweeView) rootView.findViewById(R.id.touch_float_action_fresco);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true regardless of super keeps MOVE and UP events coming to this view for the
        // whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /**
         *触摸监听，触摸用于拖动，返回值会影响到点击
         */
        if (customIsDrag) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);//不允许父控件拦截事件
                    isDrug = false;
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    ViewGroup rootView = (ViewGroup) getParent();
                    if (rootView != null) {
                        int[] locations = new int[2];
                        rootView.getLocationInWindow(locations);
                        mRootMeasuredHeight = rootView.getMeasuredHeight();
                        mRootMeasuredWidth = rootView.getMeasuredWidth();
                        mRootTopY = locations[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);//不允许父控件拦截事件
                    // Moves only while the finger stays inside the parent's span; outside it
                    // mLastRawX/Y are not updated, so the first in-bounds move afterwards covers
                    // the whole jump.
                    if (rawX >= 0 && rawX <= mRootMeasuredWidth
                            && rawY >= mRootTopY && rawY <= mRootMeasuredHeight + mRootTopY) {

                        float dx = rawX - mLastRawX;
                        float dy = rawY - mLastRawY;

                        if (!isDrug) {
                            // E.g. dx=1, dy=1 gives about 1.41, still a tap; dx=3, dy=0 starts a
                            // drag, which then stays set until the next press.
                            if (Math.sqrt(dx * dx + dy * dy) < 2) {
                                isDrug = false;
                            } else {
                                isDrug = true;
                            }
                        }

                        float oldX = getX();
                        float oldY = getY();
                        float willX = oldX + dx;
                        float willY = oldY + dy;

                        //控制不让拖动时超出父控件的范围
                        float maxX = mRootMeasuredWidth - getWidth();
                        float maxY = mRootMeasuredHeight - getHeight();
                        // getX is relative to the parent, so 0..max keeps the view inside; e.g.
                        // parent 1080 wide, view 200 gives maxX 880, so 950 becomes 880 and -5
                        // becomes 0.
                        willX = (willX < 0) ? 0 : ((willX > maxX) ? maxX : willX);
                        willY = (willY < 0) ? 0 : ((willY > maxY) ? maxY : willY);
                        setX(willX);
                        setY(willY);

                        // Updating the last point on each move makes the deltas incremental.
                        mLastRawX = rawX;
                        mLastRawY = rawY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (customIsAttach) {
                        if (isDrug) {
                            // Uses integer half-width, e.g. 1080 gives 540; a last raw x of
                            // exactly 540 snaps left.
                            if (mLastRawX <= (mRootMeasuredWidth / 2)) {
                                //贴边，吸到左边。
                                TouchFloatView.this.animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(0).start();
                            } else {
                                //吸到右边。
                                TouchFloatView.this.animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth()).start();
                            }
                        }
                    }
                    break;
            }
        }

        // As isDrug stays true through ACTION_UP, super never sees that UP after a drag; a tap
        // under 2 pixels passes every event to super.
        if (isDrug) {
            return isDrug;    //拦截触摸事件，不让响应点击
        } else {
            return super.onTouchEvent(event);
        }

    }

    /**
     * 给view设置图片
     */
    public void updateTouchView(String url) {
        // Null or empty url hides the view with GONE so it takes no layout space.
        if (!TextUtils.isEmpty(url)) {
            setVisibility(VISIBLE);
            ImageUtils.getInstance(mContext).loadImage(url, mFloatTouchFresco);
        } else {
            setVisibility(GONE);
        }

    }

}
