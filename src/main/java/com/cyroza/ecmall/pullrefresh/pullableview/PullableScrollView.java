/*
 * A scroll view for pull-to-refresh that allows pulling down only at scroll offset 0 and never
 * allows pulling up. It declines to intercept touch gestures that are mostly horizontal, so child
 * views can handle them. It also forwards the refresh listener and the refresh-finished signal to
 * a PullToRefreshLayout parent.
 */
package com.cyroza.ecmall.pullrefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.cyroza.ecmall.pullrefresh.ILoadingLayout;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;

public class PullableScrollView extends ScrollView implements Pullable {
    public static final String TAG = "PullableScrollView";
    /**
     * Distances are summed as absolute values from the last down event, so back-and-forth motion
     * adds up rather than cancelling.
     */
    private float xDistance, yDistance, xLast, yLast;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (getScrollY() == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // 横向滑动为主时不拦截
                if (xDistance > yDistance * 1.5) {
                    return false;
                }
        }

        // Feeds the event to the scroll view's own touch handling before interception is decided,
        // so the view tracks the gesture even for events that go on to a child.
        onTouchEvent(ev);

        return super.onInterceptTouchEvent(ev);
    }

    public void setOnRefreshListener(OnPullRefreshListener onRefreshListener) {
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).setOnRefreshListener(onRefreshListener);
        }
    }

    /**
     * 刷新成功
     */
    public void onRefreshComplete() {
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).refreshFinish(ILoadingLayout.State.REFRESHSUCCESS);
        }
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

    public void selfPullUp(float deltaY) {

    }
}
