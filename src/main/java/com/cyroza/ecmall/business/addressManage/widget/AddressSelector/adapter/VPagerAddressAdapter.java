/*
 * Pages through a fixed set of prebuilt views, which are copied into the adapter's own list at
 * construction; each view serves as its own page object. getItemPosition returns POSITION_NONE, so
 * a data-set change makes the pager rebuild every page. saveState returns null, so no page state
 * is kept.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class VPagerAddressAdapter extends PagerAdapter {
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not alter the
     * pages.
     */
    private List<View> views = new ArrayList<>();

    public VPagerAddressAdapter(List<View> views) {
        if (!ListUtils.isEmpty(views)) {
            this.views.clear();
            this.views.addAll(views);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity decides whether a view belongs to a
        // page.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!ListUtils.isEmpty(views)) {
            container.removeView(views.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (ListUtils.isEmpty(views)) {
            return null;
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
