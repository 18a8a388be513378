/*
 * Shopping bag list that, each time it checks whether to intercept a touch, asks every ancestor
 * not to intercept. Drags inside the list then scroll the list rather than being taken by an
 * enclosing container.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class LiveShoppingbgRecyclerView extends RecyclerView {
    public LiveShoppingbgRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LiveShoppingbgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveShoppingbgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Repeated on every intercept check, including each ACTION_DOWN, because a parent resets
        // this request when a new gesture starts.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(e);
    }
}
