/*
 * Feeds a view pager a fixed list of fragments, with tab titles taken from a parallel array by the
 * same position index.
 */
package com.cyroza.im.customerservice.product.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyProductPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] title;

    public MyProductPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] title) {
        super(fm);
        this.fragments = fragments;
        this.title = title;
    }

    /**
     * The tab's text: setupWithViewPager makes the tabs anew from these titles.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // title needs at least as many entries as fragments, or this index goes out of bounds.
        return title[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty fragment list both give 0 pages.
        return null != fragments && 0 != fragments.size() ? fragments.size() : 0;
    }

}
