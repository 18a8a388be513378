/*
 * Holds one pre-built View per page for a ViewPager. The three-argument constructor builds every
 * page once through the callback's createView, and pages are never rebuilt. In looping mode a copy
 * of the last item goes first and a copy of the first goes last, so items A, B, C become pages C,
 * A, B, C, A. instantiateItem adds the stored view and returns it as the page key,
 * isViewFromObject compares by identity, and destroyItem removes the view again.
 */
package com.cyroza.mobile.widget.vpbuilder;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AutoAdapter<T> extends PagerAdapter {

    private List<View> views = new ArrayList<>();
    private boolean looping;
    private List<T> items;
    private final PagerItemCallback callback;

    /**
     * items stays null, so getCount returns 0 and no pages are shown.
     */
    public AutoAdapter(PagerItemCallback callback) {
        this.callback = callback;
    }

    public AutoAdapter(List<T> items, boolean looping, PagerItemCallback callback) {
        this.items = items;
        this.looping = looping;
        this.callback = callback;

        if (views != null && views.size() > 0) {
            views.clear();
        }

        // Looping needs at least one item, since it reads indexes items.size() - 1 and 0. Each
        // copy is given the real index of the item it repeats.
        if (looping) {
            // 首尾各多放一页，用于循环滑动
            views.add(callback.createView(items.size() - 1, items.get(items.size() - 1)));
            for (int i = 0; i < items.size(); i++) {
                views.add(callback.createView(i, items.get(i)));
            }
            views.add(callback.createView(0, items.get(0)));
        } else {
            for (int i = 0; i < items.size(); i++) {
                views.add(callback.createView(i, items.get(i)));
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are not recreated: instantiating a position again adds the same View instance that
        // destroyItem removed.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        // Two extra pages hold the copies at each end, so 3 items give 5 pages. This must match
        // views.size(), which the constructor builds the same way.
        return looping ? items.size() + 2 : items.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
