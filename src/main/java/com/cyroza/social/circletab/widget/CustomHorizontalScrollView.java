/*
 * Horizontal scroll strip fed by a BaseAdapter, with optional rubber-band dragging at its edges.
 * setScrollViewAdapter measures the first item once. initFirstScreenChildren then clears the
 * LinearLayout child, adds every adapter item and records each view's position in mViewPos for
 * click lookup. A click resets backgrounds, reports the position to OnItemClickListener and tags
 * the view. When isScrollRect is on, onTouchEvent shifts the container while the strip sits at
 * either end, can fire ScrollCallback on a far pull to the left, and animates back on release.
 */
package com.cyroza.social.circletab.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.social.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 特点：
 * 1、外部写好item的布局，调用setScrollViewAdapter把子view添加进来。
 * 2、调用setCurrentImageChangeListener，可监听第一个子view的变化
 */
public class CustomHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener{

    /**
     * 子view的容器
     */
    private LinearLayout mContainer;

    /**
     * 子view的高度
     */
    private int mChildHeight;

    /**
     * Stays zero until the first adapter is set, then is measured once and kept for any later
     * adapter.
     */
    private int mChildWidth;//子view的宽度

    /**
     * 最后添加的子view的下标
     */
    private int mCurrentIndex;

    /**
     * 当前第一个子view的位置下标
     */
    private int mFristIndex;

    /*
    一屏有多少个图片
     */
    private int mCountOneScreen;

    /**
     * 屏幕宽度
     */
    private final int mScreenWitdh;

    private BaseAdapter mAdapter;

    private OnItemClickListener mOnClickListener;

    /**
     * 当前第一个子view
     */
    private View mFirstView;

    /**
     * 保留View与位置的键值对
     */
    private final Map<View, Integer> mViewPos = new HashMap<>();

    private CurrentImageChangeListener mListener;
    private String templetId;

    /**
     * 拖动超出边界时的回调
     */
    private ScrollCallback mCallback;

    public void setCallBack(ScrollCallback callback) {
        mCallback = callback;
    }

    /**
     * 回调接口
     */
    public interface ScrollCallback {
        void callback();
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The screen width is read once here and is used only to compute mCountOneScreen.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWitdh = metrics.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshes mContainer on every measure; before the first measure or adapter it is null,
        // which onTouchEvent checks.
        mContainer = (LinearLayout) getChildAt(0);
    }

    public void setTempletId(String templetId){
        this.templetId = templetId;
    }

    public void notifyCurrentImgChanged() {
        //----1、所有子view背景重置为白色
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        // The listener receives mFristIndex and the container's first child, which is null when
        // the container is empty.
        if (mListener != null) {
            mListener.onCurrentImgChanged(mFristIndex, mContainer.getChildAt(0));
        }
        mAdapter.notifyDataSetChanged();//----2、加载时重新刷新view
    }

    public void setScrollViewAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        // An adapter can be set before the first measure, so the container is fetched directly
        // here.
        mContainer = (LinearLayout) getChildAt(0);
        int count = adapter.getCount();
        // An empty adapter returns without touching the container, so the old children stay.
        if (count == 0) return;
        View childView1 = adapter.getView(0, null, mContainer);
        mContainer.addView(childView1);// 使宽高生效
        // Runs only while both sizes are zero, so the first item of the first adapter fixes the
        // item size for this view.
        if (mChildWidth == 0 && mChildHeight == 0) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            childView1.measure(w, h);
            mChildHeight = childView1.getMeasuredHeight();
            mChildWidth = childView1.getMeasuredWidth();
            mChildHeight = childView1.getMeasuredHeight();
            // Example: a 1080 px screen with 250 px items gives 1080 / 250 = 4, plus 2 = 6.
            mCountOneScreen = mScreenWitdh / mChildWidth + 2;// 计算每次加载多少个view
        }
        initFirstScreenChildren(mCountOneScreen);
    }

    /**
     * 初始化第一屏元素
     */
    public void initFirstScreenChildren(int mCountOneScreen0) {
        mContainer = (LinearLayout) getChildAt(0);
        // Removing everything also drops the child added above only for measuring.
        mContainer.removeAllViews();
        mViewPos.clear();
        // Adds every adapter item, each listening through this view's onClick.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = mAdapter.getView(i, null, mContainer);
            view.setOnClickListener(this);
            mContainer.addView(view);
            mViewPos.put(view, i);
            // After the loop, mCurrentIndex holds count − 1.
            mCurrentIndex = i;
        }
        // Runs after all children are in place, so the listener sees the new first child.
        notifyCurrentImgChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without an item listener there is no background reset and no tag; click tracking still
        // runs.
        if (mOnClickListener != null) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                mContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
            }
            mOnClickListener.onItemClick(v, mViewPos.get(v));
            // The tag is templetId followed by the position zero-padded to three digits, so
            // position 7 appends "007"; it is set after the listener call.
            v.setTag(R.id.bprd_tag_id_gmclick_event,templetId+String.format("%03d", mViewPos.get(v)));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener loadImageListener) {
        this.mListener = loadImageListener;
    }

    //设置是否打开
    private boolean isScrollRect = false;

    /**
     * Turns on the edge-drag handling in onTouchEvent; it is off by default.
     */
    public void setScrollRect(boolean isScrollRect) {
        this.isScrollRect = isScrollRect;
    }

    // 布局位置改变前距离左边的位置
    private final Rect mRect = new Rect();
    // 触屏X坐标值
    private int lastX;
    // 是否第一次触摸屏幕
    private boolean isFirst = true;
    // 是否已经调用过回调接口
    private boolean isCalled;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // isScrollRect == true 时打开滚动功能
        if (isScrollRect) {
            // mContainer is still null before the first measure or adapter, so only the normal
            // scrolling runs.
            if (mContainer == null) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                // 当手指松开时，重置布局
                case MotionEvent.ACTION_UP:
                    // Resets only when a drag at an edge recorded start bounds.
                    if (!mRect.isEmpty()) {
                        resetPosition();
                    }
                    isFirst = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getX();
                    // dx：上一次触屏点距离这次触屏点的距离
                    int dx = nowX - lastX;
                    // The first move after a release or reset uses dx 0, because lastX still holds
                    // a stale value.
                    if (isFirst) {
                        dx = 0;
                    }
                    lastX = nowX;
                    isFirst = false;
                    // At an edge the container moves by two thirds of dx: a 30 px move left gives
                    // −30 × 2 / 3 = −20 px.
                    if (isNeedMove()) {
                        // 矩形为空时，记录初始布局位置
                        if (mRect.isEmpty()) {
                            // Recorded once per drag so resetPosition can return the container to
                            // its original bounds.
                            mRect.set(mContainer.getLeft(), mContainer.getTop(),
                                    mContainer.getRight(), mContainer.getBottom());
                        }
                        // 重新计算布局
                        mContainer.layout(mContainer.getLeft() + dx * 2/3, mContainer.getTop(),
                                mContainer.getRight() + dx * 2/3, mContainer.getBottom());
                        if (shouldCallBack(dx)) {
                            // The view snaps back before the callback runs; resetPosition clears
                            // isCalled again, so a new far pull can fire the callback again.
                            if (mCallback != null && ! isCalled) {
                                isCalled = true;
                                resetPosition();
                                mCallback.callback();
                            }
                        }
                    }
                    break;
            }
        }
        // The event always reaches the normal scroll handling, so the edge drag adds to scrolling
        // instead of replacing it.
        return super.onTouchEvent(event);
    }

    private  boolean shouldCallBack( int dx ) {
        LogUtils.print ( "mView.getLeft()-------------->"+mContainer.getLeft()+"  dy-------->"+dx +"   getWidth()------->"+getWidth()/3);
        // True only while moving left with the container's left edge more than 160 px to the left;
        // the logged third of the width takes no part in the test.
        return dx < 0  &&  mContainer.getLeft() < -160;
    }

    private void resetPosition() {
        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(
                mContainer.getLeft(), mRect.left, 0, 0);
        // Animates for 200 ms from the container's current left to the saved left.
        ta.setDuration(200);
        // 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
        ta.setFillAfter(true);
        mContainer.startAnimation(ta);
        // 设置回到正常的布局位置
        mContainer.layout(mRect.left, mRect.top, mRect.right,
                mRect.bottom);
        // 将标志位设回false及清空矩形
        mRect.setEmpty();
        // Cleared so the next move starts again with dx 0 and the callback can fire again.
        isFirst = true;
        isCalled = false;
    }

    /**
     * 判断是否需要开启视图移动效果
     * return 滚动到最左或最右时返回true;否则返回false
     */
    public boolean isNeedMove() {
        int mScrollViewMeasuredWidth = getWidth();
        int mGalleryMeasuredWidth = mContainer.getMeasuredWidth();
        int scrollX = getScrollX();
        // Example: a 2000 px container in a 1080 px view has a maximum scroll of 920, so scrollX 0
        // or any value from 920 up counts as an edge; content narrower than the view makes the
        // limit negative, so any scroll counts.
        if(scrollX == 0 || scrollX >= mGalleryMeasuredWidth - mScrollViewMeasuredWidth){
            return true;
        }
        return false;
    }

}
