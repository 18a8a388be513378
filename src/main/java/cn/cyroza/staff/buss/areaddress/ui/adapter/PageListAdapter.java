/*
 * Serves a fixed list of already-built views to a ViewPager. Each page's key object is the view
 * itself, so instantiateItem adds it, destroyItem removes it, and isViewFromObject compares by
 * identity.
 */
package cn.cyroza.staff.buss.areaddress.ui.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 功能描述：用于ViewPager的适配器
 */
public class PageListAdapter extends PagerAdapter {
    private List<View> views;

    public PageListAdapter(List<View> views) {
        // The caller's list is kept as is; its size sets the page count.
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the very view it added.
        return (view == object);
    }
}
