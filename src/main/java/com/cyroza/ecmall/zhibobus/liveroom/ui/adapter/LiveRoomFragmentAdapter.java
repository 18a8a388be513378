/*
 * Pages a caller-supplied list of fragments in a ViewPager, taking the page count and each page
 * directly from that list by position.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LiveRoomFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Stored as the caller's list itself; its size is read on each getCount call.
     */
    private List<Fragment> fragments;

    public LiveRoomFragmentAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments) {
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
}
