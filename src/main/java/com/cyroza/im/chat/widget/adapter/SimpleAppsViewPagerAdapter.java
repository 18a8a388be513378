/*
 * Pager adapter whose pages are ready-made grid views. instantiateItem attaches the page at a
 * position to the container and returns that view itself as the page key, and destroyItem detaches
 * it. A null page list becomes an empty one, and since every item reports POSITION_NONE, setPages
 * makes the pager rebuild all pages.
 */
package com.cyroza.im.chat.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.cyroza.im.chat.widget.keyboardutils.SimpleAppsGridView;

import java.util.ArrayList;
import java.util.List;

public class SimpleAppsViewPagerAdapter extends PagerAdapter {

    private List<SimpleAppsGridView> pages;
    private Context context;

    public SimpleAppsViewPagerAdapter(Context context){
        this(context, null);
    }

    public SimpleAppsViewPagerAdapter(Context context, List<SimpleAppsGridView> pages) {
        super();
        if (pages == null){
            this.pages = new ArrayList<>();
        }else{
            this.pages = pages;
        }
        this.context = context;
    }

    public void setPages(List<SimpleAppsGridView> pages) {
        if (pages == null){
            this.pages = new ArrayList<>();
        }else{
            this.pages = pages;
        }
        notifyDataSetChanged();
    }

    /**
     * @see PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    /**
     * @see PagerAdapter#isViewFromObject(View, Object)
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    /**
     * @see PagerAdapter#instantiateItem(ViewGroup, int)
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    /**
     * @see PagerAdapter#destroyItem(ViewGroup, int, Object)
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone makes the pager destroy and re-create all pages on
        // notifyDataSetChanged, so a replaced list is shown.
        return POSITION_NONE;
    }
}
