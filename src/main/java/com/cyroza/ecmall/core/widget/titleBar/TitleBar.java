/*
 * Builds a title bar by inflating a layout into this FrameLayout and keeping handles to the left,
 * middle and right LinearLayout slots and the bottom line in that layout. Callers fill the slots
 * with the setLeft, setMiddle and setRight overloads. Each of these appends the given view and
 * tags its slot with Boolean true, and the gravity overloads first replace the view's layout
 * params. setCustom instead clears the whole bar and shows one view in its place.
 */
package com.cyroza.ecmall.core.widget.titleBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyroza.ecmall.widget.R;

public class TitleBar extends FrameLayout {
    /**
     * Points at the slot found by id in the inflated layout, and stays set even after setCustom
     * detaches that slot from the bar.
     */
    private LinearLayout mLeft; //include back view and other left view
    private LinearLayout mRight;
    private LinearLayout mMiddle;
    private OnClickListener mOnClickListener;
    private View mLine;

    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    /**
     * Runs from every constructor, so the slot fields are set before any setter uses them; the
     * casts assume the inflated layout's three slot ids are LinearLayouts.
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        // Passing this as root attaches the inflated children directly to the bar.
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_bar_layout, this);
        mLeft = (LinearLayout) findViewById(R.id.title_bar_left_ll);
        mRight = (LinearLayout) findViewById(R.id.title_bar_right_ll);
        mMiddle = (LinearLayout) findViewById(R.id.title_bar_middle_ll);
        mLine = findViewById(R.id.title_line);
    }

    // Stores the listener and registers it on the bar itself
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        super.setOnClickListener(onClickListener);
    }

    public void setLeft(View left) {
        // A null view is ignored, and each non-null call appends rather than replaces, so two
        // calls leave both views in the slot.
        if (left != null) {
            mLeft.addView(left);
            mLeft.setTag(true);
        }
    }

    public void setLeft(View left, int gravity) {
        if (left != null) {
            // Overwrites any layout params the view already had, so the slot sizes it to its
            // content and places it by the given gravity, e.g. Gravity.CENTER_VERTICAL.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            left.setLayoutParams(params);
            mLeft.addView(left);
            mLeft.setTag(true);
        }
    }

    public void setMiddle(View middle) {
        if (middle != null) {
            mMiddle.addView(middle);
            mMiddle.setTag(true);
        }
    }

    public void setMiddle(View middle, int gravity) {
        if (middle != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            middle.setLayoutParams(params);
            mMiddle.addView(middle);
            mMiddle.setTag(true);
        }
    }

    public void setRight(View right) {
        if (right != null) {
            mRight.addView(right);
            mRight.setTag(true);
        }
    }

    public void setRight(View right, int gravity) {
        if (right != null) {
            // Unlike the left and middle overloads, this one makes the view fill the slot's
            // height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = gravity;
            right.setLayoutParams(params);
            mRight.addView(right);
            mRight.setTag(true);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden right slot takes no space.
     */
    public void showOrHideRight(boolean visibility) {
        if(mRight != null) {
            if (visibility) {
                mRight.setVisibility(VISIBLE);
            }else {
                mRight.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置头部下边线的隐藏和展示
     * @param isHide true 隐藏下边线
     */
    public void setHideLine (boolean isHide){
        if(mLine != null) {
            mLine.setVisibility(isHide ? GONE : VISIBLE);
        }
    }

    public void setCustom(View view) {
        if(view != null){
            // Removes every child, including the inflated slots and line, so later setLeft,
            // setMiddle, setRight or setHideLine calls change views that are no longer shown.
            removeAllViews();
            addView(view);
        }
    }

    public void setCustom(View view,int gravity){
        if(view != null){
            removeAllViews();
            // FrameLayout params because the view becomes a direct child of the bar rather than of
            // a slot.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            view.setLayoutParams(params);
            addView(view);
        }
    }
}
