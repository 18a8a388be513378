/*
 * Callback receiving the tab index of the newly selected pager page.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener;

/**
 * ViewPager 选择
 */
public interface PageSelectListener {
    void onPageSelected(int tabPosition);
}
