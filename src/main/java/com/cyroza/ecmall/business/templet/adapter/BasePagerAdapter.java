/*
 * Generic ViewPager adapter whose page count is the size of its list, with a null list giving zero
 * pages. Subclasses provide instantiateItem and destroyItem.
 */
package com.cyroza.ecmall.business.templet.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * <p>
 * PagerAdapter基类
 *
 *
 */

public class BasePagerAdapter<T> extends PagerAdapter{

    protected List<T> items;

    /**
     * Stores the given list reference without notifying the pager, so callers call
     * notifyDataSetChanged afterwards.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Here it matches getCount, but subclasses can inflate getCount and still report the real
     * size.
     */
    public int getDataSize() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page key is the page view itself.
        return view == o;
    }
}
