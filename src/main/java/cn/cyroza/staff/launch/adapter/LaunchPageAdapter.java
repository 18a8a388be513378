/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page is added to the pager when
 * it is instantiated and removed when it is destroyed, and the view itself serves as the page key.
 * An optional click listener is attached only to the last page.
 */
package cn.cyroza.staff.launch.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class LaunchPageAdapter extends PagerAdapter {
    private ArrayList<View> views;

    private View.OnClickListener clickListener;

    public LaunchPageAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return null != views ? views.size() : 0;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The listener is attached here rather than in setClickListener, so it must be set before
        // the last page is first instantiated.
        if (position == getCount() - 1 && null != clickListener) {
            views.get(position).setOnClickListener(clickListener);
        }
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
