/*
 * Builds one equal-width text tab for each page and shows the tab of the current page in the
 * accent colour. A tap goes through setCurrentItem to the pager. The listener added to the pager
 * marks the tab again when the page changes some other way, such as a swipe.
 */
package org.cyroza.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The tabs over a ViewPager: one title a page (with its count when above 0), the shown page's
 * title marked; a tap on a title shows its page.
 */
public class ViewPagerIndicator extends LinearLayout {
    private ViewPager viewPager;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager, String[] titles, int[] counts) {
        viewPager = pager;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            // A count is shown only when the array reaches this index and the value is above 0,
            // e.g. "Topics" with 3 becomes "Topics(3)"; a null counts array gives bare titles.
            tab.setText(counts != null && i < counts.length && counts[i] > 0 ? titles[i] + "(" + counts[i] + ")" : titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
        mark(pager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        // Marks the tab even when no pager is set; mark casts each child to TextView, so only the
        // tabs may be children of this layout.
        mark(position);
    }

    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#F20C59") : Color.parseColor("#333333"));
        }
    }
}
