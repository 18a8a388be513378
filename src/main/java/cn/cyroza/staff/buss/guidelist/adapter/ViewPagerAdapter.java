/*
 * Pages over a fixed list of fragments with matching titles, and never tears a fragment down when
 * it leaves the window. `instantiateItem` lets `FragmentPagerAdapter` find or add the fragment and
 * then shows it, while `destroyItem` only hides it, so each fragment stays added with its state.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Class: ViewPagerAdapter
 * @Description: 销毁时只隐藏Fragment的ViewPagerAdapter
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private FragmentManager fragmentManager;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return showFragment(container, position);
    }

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must be at least as long as the fragments list, or asking for a page
        // title throws.
        return titles.get(position);
    }

    public Fragment showFragment(ViewGroup container, int position) {
        // The superclass returns the fragment it has already added for this position, or adds the
        // one from `getItem`; that fragment is then made visible again.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = fragments.get(position);
        // `super.destroyItem` is not called, so the fragment is never detached; it is only hidden
        // in a separate transaction.
        fragmentManager.beginTransaction().hide(fragment).commit();
    }



}
