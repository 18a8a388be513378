/*
 * Pages a caller-supplied list of fragments in a ViewPager. The page count and each page come from
 * that list by position, while each page's title comes from a fixed two-entry tab name array.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class AnchorResFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept as the caller's own list; its size is the page count.
     */
    private List<Fragment> fragments;
    private List<String> pageTitles;
    /**
     * Tab titles indexed by page position: position 0 shows 直播 and position 1 shows 视频.
     */
    private String[] tabNames = {"直播","视频"};

    public AnchorResFragmentAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments) {
        super(supportFragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String tabName = "";
        if (pageTitles != null) {
            tabName = pageTitles.get(position);
        }
        return tabNames[position];
    }

    /**
     * Keeps the default full page width.
     */
    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
}
