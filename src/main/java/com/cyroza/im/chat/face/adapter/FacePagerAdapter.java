/*
 * Adds each ready-made view to the pager when its page is created and removes it when the page is
 * destroyed. The view itself serves as the page key, and isViewFromObject compares it by identity.
 */
package com.cyroza.im.chat.face.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages the given expression views, one a page.
 */
public class FacePagerAdapter extends PagerAdapter {

    private final List<View> views;

    public FacePagerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * Gives direct access to a page's view by index, and an index outside the list throws.
     */
    public View getViewAt(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
