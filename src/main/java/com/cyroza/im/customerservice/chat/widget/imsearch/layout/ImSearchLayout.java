/*
 * Lays out its children in one horizontal row, each centred vertically, with margins mLeft and
 * mRight and a gap mDistance between neighbours. The measured width is the sum of child widths,
 * margins and gaps. After setCanAnim(true), only the next layout pass slides each child that
 * starts inside the parent's width in from the parent's right edge to its slot; later children
 * start after a delay. An AnimViewInfo per child index holds the start, the destination and the
 * running animator, and it is reused across passes.
 */
package com.cyroza.im.customerservice.chat.widget.imsearch.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.BaseArrayLayout;
import com.cyroza.mim.R;

import java.util.HashMap;
import java.util.Map;

public class ImSearchLayout extends BaseArrayLayout {

    private int mLeft = 0;
    private int mTop;
    private int mDistance = 0;
    private int mRight = 0;
    private int mBottom;
    private boolean isNeedAnim = false;
    private Map<Integer, AnimViewInfo>  mVaAnims = new HashMap<>();
    public ImSearchLayout(Context context) {
        this(context, null);
    }

    public ImSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both the right margin and the gap default to the im_dimen_10dp dimension, truncated to
        // whole pixels.
        mRight = (int) context.getResources().getDimension(R.dimen.im_dimen_10dp);
        mDistance = (int) context.getResources().getDimension(R.dimen.im_dimen_10dp);
    }

    public void setLayoutLett(int left){
        this.mLeft = left;
    }

    public void setLayoutRight(int right){
        this.mRight = right;
    }

    public void setLayoutTop(int top) {
        mTop = top;
    }

    public void setLayoutBottom(int bottom){
        mBottom = bottom;
    }

    public void setLayoutDistance(int distance){
        this.mDistance = distance;
    }

    public void setCanAnim(boolean canAnim){
        this.isNeedAnim = canAnim;
    }

    @Override
    public int onHeigthAdd() {
        return mBottom+mTop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = mLeft + mRight;
        int height = 0;
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // Zero specs are UNSPECIFIED, so each child reports its natural size whatever this
                // layout's constraints are.
                view.measure(0, 0);
                if (height <= view.getMeasuredHeight()) {
                    height = view.getMeasuredHeight();
                }
                // A gap follows every child but the last. With no left margin, a right margin of
                // 10, a gap of 10 and three children 50 wide, the width is 10 + 150 + 20 = 180.
                width += view.getMeasuredWidth() + ((i == getChildCount() - 1) ? 0 : mDistance);
            }
        }
        // The width ignores widthMeasureSpec; only the height goes through getDefaultViewSize.
        setMeasuredDimension(width, getDefaultViewSize(height, heightMeasureSpec));

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = mLeft;
        // The parent's measured width is the right edge that animated children slide in from.
        int childParentWidth = ((ViewGroup)getParent()).getMeasuredWidth();
        if(!isNeedAnim){
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                // Integer division centres the child; with a height of 41 and a child of 20, top
                // is 10 and bottom is 30.
                int top = (getMeasuredHeight() - view.getMeasuredHeight()) / 2;
                int bottom = (getMeasuredHeight() + view.getMeasuredHeight()) / 2;
                view.layout(left, top, view.getMeasuredWidth() + left, bottom);
                // getWidth equals the measured width here, because layout was just called with
                // that span.
                left = left + view.getWidth() + mDistance;
            }
        }else {
            // The flag is cleared first, so any later layout pass places children statically.
            isNeedAnim = false;
            for (int i = 0; i < getChildCount(); i++) {
                final View view = getChildAt(i);
                // Children are hidden first, so those waiting on a delayed start don't show at an
                // old position.
                view.setVisibility(View.INVISIBLE);
                // A slot that begins at or past the parent's right edge is placed at once, with no
                // animation.
                if(left >= childParentWidth){
                    view.setVisibility(View.VISIBLE);
                    int top = (getMeasuredHeight() - view.getMeasuredHeight()) / 2;
                    int bottom = (getMeasuredHeight() + view.getMeasuredHeight()) / 2;
                    view.layout(left, top, view.getMeasuredWidth() + left, bottom);
                }else {
                    final int position = i;
                    final long duration = 500;
                    startAnim(view, position, childParentWidth, left, duration);
                }
                // The measured width is used because an animated child is not yet at its slot.
                left = left + view.getMeasuredWidth() + mDistance;
            }
        }
    }

    @Override
    public void request(boolean anim, int... position) {
        super.request(anim, position);
    }

    static class AnimViewInfo{
        private int startX;
        private int destX;
        private int position;
        private ValueAnimator animator;
    }

    private void startAnim(final View view, final int position,  int width, int left, final long duration) {
        AnimViewInfo info = null;
        // Reusing the info for an index lets smoothScrollTo cancel that index's previous animator.
        if(mVaAnims.containsKey(position)){
            info = mVaAnims.get(position);
        }else {
            info = new AnimViewInfo();
            mVaAnims.put(position, info);
        }
        // The animation runs from the parent's width to the child's final left edge.
        info.startX = width;
        info.destX = left;
        info.position = position;
        // Index 0 starts at once. Others wait mAdapter.getCount() times the index in milliseconds;
        // a count of 4 at index 3 waits 12 ms.
        if(position == 0){
            view.setVisibility(View.VISIBLE);
            smoothScrollTo(info, view, duration);
        }else {
            // later children start their slide-in with a delay growing by position
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                    smoothScrollTo(mVaAnims.get(position), view, duration);
                }
            }, mAdapter.getCount() * position);
        }
    }

    private void smoothScrollTo(AnimViewInfo viewInfo, final View view,final long duration) {
        // Cancelling and removing listeners stops an older animation from still moving the same
        // view.
        if(viewInfo.animator != null){
            viewInfo.animator.cancel();
            viewInfo.animator.removeAllUpdateListeners();
        }
        final AnimViewInfo info = viewInfo;
        // A single value makes the animated fraction run from 0 to 1 over the duration.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.f);
        viewInfo.animator = valueAnimator;
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With startX 1080, destX 100 and a fraction of 0.5, left is 1080 + (int)(-980 ×
                // 0.5) = 590.
                int left = info.startX + (int) ((info.destX - info.startX) * ((Float) animation.getAnimatedValue()));
                int right = view.getMeasuredWidth() + left;
                int top = (getMeasuredHeight() - view.getMeasuredHeight()) / 2;
                int bottom = (getMeasuredHeight() + view.getMeasuredHeight()) / 2;
                view.layout(left, top, right, bottom);
            }
        });
        valueAnimator.start();
    }

}
