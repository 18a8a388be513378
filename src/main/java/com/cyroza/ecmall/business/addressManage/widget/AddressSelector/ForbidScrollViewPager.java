/*
 * Adds direction-based swipe locking to ViewPager: each move is compared with the last accepted
 * touch x, and a swipe to the left or right is swallowed when its flag forbids it. Page selections
 * are also fanned out to PageSelectListeners added through addOnPageChangedListener.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener.PageSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ForbidScrollViewPager extends ViewPager {
	/**
	 * Left swipes, with the finger moving towards smaller x, are blocked until this is set to
	 * true.
	 */
	private boolean isCanScroll = false;
	/**
	 * Right swipes are allowed until this is set to false.
	 */
	private boolean isCanRightScroll = true;
	/**
	 * Updated on touch-down and on each allowed move only, so after a blocked move the next delta
	 * is still measured from the last allowed position.
	 */
	private float mOldX;
	private boolean isLeft;
	private boolean isRight;
	private List<PageSelectListener> onPageChangedListeners;

	public ForbidScrollViewPager(Context context) {
		super(context);
		// Registers the internal page listener that forwards selections to the listeners added
		// later.
		addOnPageChangeListener(onPageChangeListener);
	}

	public ForbidScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(onPageChangeListener);
	}

	/**
	 * The list is created on first use, so the pager forwards nothing until a listener is added.
	 */
	public void addOnPageChangedListener(PageSelectListener listener) {
		if (onPageChangedListeners == null) {
			onPageChangedListeners = new ArrayList<>(3);
		}
		onPageChangedListeners.add(listener);
	}

	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
		public void onPageSelected(int position) {
			if (onPageChangedListeners == null) {
				return;
			}

			for (PageSelectListener listener : onPageChangedListeners) {
				listener.onPageSelected(position);
			}
		}

		public void onPageScrolled(int i, float v, int i1) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * When the swipe is blocked, the pager does not intercept, so the touch goes on to its
	 * children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return isScroll(event) ? super.onInterceptTouchEvent(event) : false;
	}

	/**
	 * When the swipe is blocked, the event is consumed without paging.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isScroll(event) ? super.onTouchEvent(event) : true;
	}

	/**
	 * Decides per event whether the pager may handle it; only move events can be refused.
	 */
	private boolean isScroll(MotionEvent mx) {
		switch (mx.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mOldX = mx.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = mx.getX();
			// For example, down at x 300 and a move to x 280 gives a delta of -20, a left swipe,
			// which is refused while isCanScroll is false.
			float delta = x - mOldX;
			isLeft = delta < 0;
			isRight = delta > 0;
			if (isLeft && !isCanScroll) {
				return false;
			}

			if(isRight && !isCanRightScroll) {
				return false;
			}

			// Resetting the base after each accepted move makes the direction reflect only the
			// latest step.
			mOldX = mx.getX();
			break;
		}

		return true;
	}

	/**
	 * Direction of the most recent move, with neither set for a move of zero.
	 */
	public boolean isLeft() {
		return this.isLeft;
	}

	public void setCanScroll(boolean canScroll) {
		this.isCanScroll = canScroll;
	}

	public void setCanRightScroll(boolean canScroll) {
		this.isCanRightScroll = canScroll;
	}
}
