/*
 * RecyclerView that turns each touch-up it receives into performClick and reports every touch as
 * unhandled, leaving it to parent views. super.onTouchEvent is never called, so the list does not
 * scroll by touch.
 */
package cn.cyroza.staff.buss.createorder.promotion.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GiftDesRecyclerView extends RecyclerView {
    public GiftDesRecyclerView(Context context) {
        super(context);
    }

    public GiftDesRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftDesRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        // Delegates to the default click handling, which runs any click listener set on the list.
        return super.performClick();
    }
}
