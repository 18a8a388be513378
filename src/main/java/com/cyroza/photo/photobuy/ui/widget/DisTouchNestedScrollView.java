/*
 * A NestedScrollView whose scrolling can be switched off. touchable starts false, so while it is
 * off both touch methods return false without calling the base scroll logic, children still get
 * touches, and this view ignores drags until setTouchable(true).
 */
package com.cyroza.photo.photobuy.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class DisTouchNestedScrollView extends NestedScrollView {
    private boolean touchable;

    public DisTouchNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public DisTouchNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchable && super.onInterceptTouchEvent(ev);
    }

    public void setTouchable(boolean touchable){
        this.touchable = touchable;
    }
}
