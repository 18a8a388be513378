/*
 * Builds one text tab for each page of the pager's adapter inside a horizontal container that
 * fills the scroll view, each tab taking an equal share of the width. setViewPager must come
 * first: it stores the pager, attaches a page listener that marks the selected tab and passes
 * every event on to the optional delegate, then builds the tabs. notifyDataSetChanged rebuilds the
 * tabs when the adapter's pages or counts change. A tap sets the pager's page, which comes back
 * through the listener to mark the tab.
 */
package org.cyroza.widget.scrollablelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A row of tabs, one a page of its pager: a tab's tap shows its page, the shown page's tab is
 * marked. An adapter that provides title beans adds each title's count to its tab ("话题 3").
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** An adapter whose pages carry counts beside their titles. */
    public interface ITextIconTabProvider {
        List<HomeTitleBean> getTextIconTab();
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width, which lets the zero-width,
        // weight-1 tabs share that width.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The delegate is read at each event, so setOnPageChangeListener may be called before or
        // after this method.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                markSelected(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** Builds the tabs again from the pager's adapter (its titles and their counts). */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so with no pager or no adapter the strip is left empty.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        List<HomeTitleBean> counts = adapter instanceof ITextIconTabProvider
                ? ((ITextIconTabProvider) adapter).getTextIconTab() : null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // String.valueOf turns a null page title into the text "null".
            String title = String.valueOf(adapter.getPageTitle(i));
            if (counts != null) {
                // Counts are matched by exact title, and each matching bean appends its number,
                // e.g. "Topics" with the bean ("Topics", 3) becomes "Topics 3"; a title with no
                // bean stays bare.
                for (HomeTitleBean bean : counts) {
                    if (title.equals(bean.getTitle())) {
                        title = title + " " + bean.getNum();
                    }
                }
            }
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The current page is marked at once, since no page-change event comes for the page
        // already shown.
        markSelected(pager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#F20C59") : Color.parseColor("#262C32"));
        }
    }
}
