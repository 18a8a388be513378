/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the page's view
 * to the container and returns that same view as the page key, so isViewFromObject compares by
 * identity and destroyItem removes the view again.
 */
package cn.cyroza.staff.buss.areaddress.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * desc ： 地址选择器适配器
 */
public class AddressSelectorAdapter extends PagerAdapter {

    private List<View> views;

    public AddressSelectorAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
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
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
