/*
 * A scroll view that passes each scroll change on to one registered listener. It then checks two
 * conditions: whether the scroll offset has passed a threshold set from the display height when
 * the view is built, and whether the end of the content has come into view.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.cyroza.ecmall.pullrefresh.pullableview.PullableScrollView;

public class BottomListenerPullToRefreshView extends PullableScrollView {
    private onBottomListener listener;
    /**
     * Set once, when the view is built. On a 1920-pixel-high display it is 2880, so
     * onShowIcon(true) is reported from scroll offset 2880 onward.
     */
    private int mDefaultScrollHeight;//滚动超过该值时显示图标的临界值

    public BottomListenerPullToRefreshView(Context context) {
        this(context, null);
    }

    public BottomListenerPullToRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomListenerPullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initScreenHeight(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
        checkListener();
    }

    /**
     * Reads the current scroll offset, not the event's values, so it gives the same answer when
     * called outside a scroll event. onShowIcon is reported on every call, not only when the state
     * changes.
     */
    public void checkListener() {
        boolean isShowIcon = getScrollY() >= mDefaultScrollHeight;
        if (listener != null) {
            listener.onShowIcon(isShowIcon);
        }
        // The bottom counts as reached when the child's measured height fits within the offset
        // plus the visible height, for example 3000 <= 2200 + 800. onBottom fires again on each
        // later call while this holds.
        if (getChildAt(0) != null && getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight()) {
            if (listener != null) {
                listener.onBottom();
            }
        }
    }

    private void initScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        mDefaultScrollHeight = (int) (outSize.y * 1.5);
    }

    public void setBottomListener(onBottomListener listener) {
        this.listener = listener;
    }


    /**
     * Returning 0 stops the scroll view from scrolling by itself to bring a focused child's
     * rectangle on screen.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    public interface onBottomListener {
        public void onBottom();

        public void onShowIcon(boolean isShow);

        /**
         * 监听ScrollView滚动的方法
         */
        public void onScrollChanged(int l, int t, int oldl, int oldt);

    }

}
