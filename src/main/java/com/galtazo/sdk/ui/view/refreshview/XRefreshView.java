/*
 * Wraps one child view and turns a downward drag at that child's top into a refresh.
 * onInterceptTouchEvent takes over the gesture when the drag passes a distance threshold, and
 * onTouchEvent fires the listener on release. The refreshing flag blocks further pulls until
 * stopRefresh clears it and records the time.
 */
package com.galtazo.sdk.ui.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新的容器：其中的列表在顶部时下拉超过一段距离并松手，通知监听刷新，直到 stopRefresh
 */
public class XRefreshView extends FrameLayout {

	private SimpleXRefreshListener listener;
	private boolean pullRefreshEnable;
	private boolean refreshing;
	/**
	 * -1 until the first stopRefresh or restoreLastRefreshTime call.
	 */
	private long lastRefreshTime = -1;
	private float downY;
	private final int pullDistance;

	public XRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Four times the touch slop; a scaled slop of 8 px gives a 32 px pull threshold.
		pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	public void enablePullRefresh() {
		pullRefreshEnable = true;
	}

	public void setXRefreshViewListener(SimpleXRefreshListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		lastRefreshTime = System.currentTimeMillis();
	}

	public long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void restoreLastRefreshTime(long lastRefreshTime) {
		this.lastRefreshTime = lastRefreshTime;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The down position is the reference point for every later distance check in the same
			// gesture.
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			View content = getChildAt(0);
			// The gesture is taken only if pulling is enabled, no refresh is running, the first
			// child exists and cannot scroll further up, and the finger has moved down past the
			// threshold.
			return pullRefreshEnable && !refreshing && content != null && !content.canScrollVertically(-1)
					&& event.getY() - downY > pullDistance;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The refresh starts only when the finger is lifted still past the threshold. Moving back
		// up first cancels it.
		if (event.getAction() == MotionEvent.ACTION_UP && !refreshing && event.getY() - downY > pullDistance) {
			refreshing = true;
			if (listener != null) {
				listener.onRefresh(true);
			}
		}
		// Returning true consumes every event that reaches this view.
		return true;
	}

	/**
	 * Has a no-op default, so listeners override only the callback they need.
	 */
	public static class SimpleXRefreshListener {
		public void onRefresh(boolean isPullDown) {
		}
	}
}
