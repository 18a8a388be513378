/*
 * Adds a page-change listener to the pager that passes each event straight to the indicator, then
 * sends the current page once.
 */
package com.cyroza.mobile.widget.view.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Joins a MagicIndicator to a ViewPager: the indicator follows the pager's pages.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Brings the indicator in line with the page already showing, since the listener reports
        // only later changes.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
