/*
 * Auto-advances a ViewPager by posting itself as a Runnable each second while attached, and keeps
 * an optional PageIndicator in step with the selected page. Each run counts one tick and moves to
 * the next page on every fifth tick unless already on the last page; a jump of more than one page
 * restarts the count, so the next advance comes four runs later. Attach and temporary-detach
 * callbacks start and stop the loop through the stop flag and removeCallbacks. The indicator shows
 * position modulo mCount, mapping an adapter with more pages than data items onto the real items.
 */
package com.cyroza.ecmall.business.templet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.business.templet.adapter.BasePagerAdapter;
import com.cyroza.ecmall.core.widget.PageIndicator;

public class FocusViewPager extends ViewPager implements Runnable {
    private final long POST_DELAYED_TIME = 1000;
    private boolean stop;
    private PageIndicator mIndicator;
    private int curryItemId;
    private int focusTimerCount = 5;
    private int mCount;
    private int lastPageNum = 0;

    public FocusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void run() {
        int i = 1;
        // No adapter or fewer than two pages ends the loop, since nothing is re-posted until the
        // next attach.
        if (getAdapter() == null) {
            i = 0;
        } else if (getAdapter().getCount() <= i) {
            i = 0;
        }
        if (i != 0) {
            i = getCurrentItem();
            // lastPageNum 0 doubles as unset, so starting on page 0 never counts as a jump.
            if (this.lastPageNum == 0) {
                this.lastPageNum = i;
            }
            if (Math.abs(this.lastPageNum - i) > 1)// 页码跳动超过一页时，重置计数器
            {
                focusTimerCount = 1;
            }

            // Example: count 5 on page 2 of 6 moves to page 3; on the last page it waits without
            // wrapping.
            if ((focusTimerCount % 5 == 0) && (i < getAdapter().getCount() - 1)) {
                setCurrentItem(i + 1, true);
            }

            lastPageNum = i;
            focusTimerCount++;
            // Resetting to 5 keeps the counter bounded without breaking the every-fifth-run
            // rhythm.
            if (focusTimerCount >= 100) {
                //重置
                focusTimerCount = 5;
            }

            if (!this.stop) {
                postDelayed(this, POST_DELAYED_TIME);
            }
        }
    }

    /**
     * mCount prefers BasePagerAdapter.getDataSize over getCount, and the indicator is shown and
     * the page listener added only when that count is positive.
     */
    public void setAdapter(PagerAdapter adapter, PageIndicator pageIndicator) {
        super.setAdapter(adapter);
        if (pageIndicator != null) {
            this.mIndicator = pageIndicator;
            this.mCount = adapter.getCount();
            if (adapter instanceof BasePagerAdapter)
                this.mCount = ((BasePagerAdapter) adapter).getDataSize();
            if (this.mCount > 0) {
                pageIndicator.setVisibility(View.VISIBLE);
                addOnPageChangeListener(new MyOnPageChangeListener());
            } else {
                pageIndicator.setVisibility(View.GONE);
            }
        }
    }

    class MyOnPageChangeListener implements OnPageChangeListener {
        private MyOnPageChangeListener() {
        }

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            FocusViewPager.this.curryItemId = position;
            FocusViewPager.this.mIndicator.setCurrentPage(position % FocusViewPager.this.mCount);
        }
    }

    /**
     * Jumps to the selected position modulo mCount, e.g. position 7 with 3 items goes to page 1,
     * then refreshes the indicator and adapter.
     */
    public void setIndicatorCurryItem() {
        int tmp = this.curryItemId % this.mCount;
        setCurrentItem(tmp, true);
        this.mIndicator.setCurrentPage(tmp);
        if(getAdapter()!=null)
            getAdapter().notifyDataSetChanged();
    }

    /**
     * Unlike the detach callbacks, this also frees the drawing cache; the loop stays off until the
     * next attach or finished temporary detach.
     */
    public void stop() {
        this.stop = true;
        removeCallbacks(FocusViewPager.this);
        this.destroyDrawingCache();
    }

    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        this.stop = true;
        removeCallbacks(FocusViewPager.this);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stop = true;
        removeCallbacks(FocusViewPager.this);
    }

    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        this.stop = false;
        postDelayed(this, POST_DELAYED_TIME);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.stop = false;
        postDelayed(this, 1000);
    }
}
