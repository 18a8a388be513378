/*
 * ViewPager that can refuse swipes by direction and forwards each page selection to a list of
 * OnPageSelectedListener. Both touch methods ask isScroll, which remembers the x of the last
 * accepted down or move event and, on each move, works out the direction of the finger. Leftward
 * motion is refused unless setCanScroll(true) has been called; rightward motion is refused only
 * after setCanRightScroll(false). On refusal, interception returns false so child views still get
 * the event, while onTouchEvent returns true to consume it without paging. A private page-change
 * listener, registered by both constructors, fans out onPageSelected.
 */
package cn.cyroza.staff.buss.areaddress.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import cn.cyroza.staff.buss.areaddress.listener.OnPageSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class ForbidScrollViewPager extends ViewPager {

    /**
     * Starts false, so leftward finger motion is blocked until setCanScroll(true).
     */
    private boolean isCanScroll = false;
    //其中flag代表参数，true表示允许修该操作
    private boolean isCanRightScroll = true;
    /**
     * x of the last ACTION_DOWN or of the last move that was allowed; refused moves leave it
     * unchanged.
     */
    private float mOldX;
    private boolean isLeft, isRight;
    /**
     * Created on the first addOnPageChangedListener call; stays null while nobody has registered.
     */
    private List<OnPageSelectedListener> onPageChangedListeners;

    public ForbidScrollViewPager(Context context) {
        super(context);
        // The field initializer of onPageChangeListener runs before this constructor body, so the
        // listener is already non-null here.
        addOnPageChangeListener(onPageChangeListener);
    }

    public ForbidScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll(ev)) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll(ev)) {
            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }

    /**
     * Moves are measured from mOldX: down at 100 then move to 80 gives distanceX -20, so isLeft is
     * true; with isCanScroll false this returns false and mOldX stays 100, so the next move is
     * again compared to 100. Other actions and a zero distance allow the event.
     */
    private boolean isScroll(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOldX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float distanceX = x - mOldX;
                isLeft = distanceX < 0;
                isRight = distanceX > 0;
                if (isLeft && !isCanScroll) {
                    return false;
                }
                if (isRight && !isCanRightScroll) {
                    return false;
                }
                // The reference point advances only when the move was allowed.
                mOldX = ev.getX();
                break;
        }
        return true;
    }


    public void setCanRightScroll(boolean isCanRightScroll) {
        this.isCanRightScroll = isCanRightScroll;
    }

    /**
     * Duplicates are not filtered; a listener added twice is called twice per selection.
     */
    public void addOnPageChangedListener(OnPageSelectedListener partnerChangedListener) {
        if (onPageChangedListeners == null) {
            onPageChangedListeners = new ArrayList<>(3);
        }
        onPageChangedListeners.add(partnerChangedListener);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Listeners are called in the order they were added, each with the newly selected page
        // index.
        @Override
        public void onPageSelected(int position) {
            if (onPageChangedListeners != null) {
                for (OnPageSelectedListener onPageChangedListener : onPageChangedListeners) {
                    onPageChangedListener.onPageSelected(position);
                }
            }
        }
    };

    /**
     * Direction of the latest move event, including moves that were refused.
     */
    public boolean isLeft() {
        return isLeft;
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }
}
